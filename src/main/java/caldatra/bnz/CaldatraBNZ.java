package caldatra.bnz;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.Stack;
import java.util.jar.JarFile;

/**
 * Testanwendung fuer die Caldatra BNZ. Als Argument wird eine Eingabedatei oder ein Verzeichnis
 * erwartet; alle darin gefundenen Dateien (ausser Protokolldateien) werden zeilenweise eingelesen.
 * Saetze mit KE = BW03 bzw. KE = DSKO werden geprueft, VOSZ und NCSZ werden nicht geprueft.
 * <br>
 * Die eingelesenen Saetze und die Pruefergebnisse werden je Eingabedatei in einer Protokolldatei
 * im selben Verzeichnis ausgegeben.
 */
public class CaldatraBNZ {

	public static void main(String[] args) {
		CaldatraBNZImpl pruefung = null;

		// Versionsausgabe
		try {
			URL url = CaldatraBNZ.class.getResource("");
			// Inside a JAR, the resource path looks like "file:/dir/x.jar!/caldatra/bnz/". The
			// part before "!" gives "/dir/x.jar". Outside a JAR, any exception here only prints
			// the note.
			URI uri = new URI(url.getPath().split("!")[0]);
		
			JarFile jar = new JarFile(uri.getPath());
			System.out.println(jar.getManifest().getMainAttributes().getValue("Main-Class")+": built on "+jar.getManifest().getMainAttributes().getValue("Built-Date")+" from "+jar.getManifest().getMainAttributes().getValue("Built-By"));
			jar.close();
		} catch (Exception ex) {
			System.out.println("Built-Parameter are only present when running from JAR!");
		}
		System.out.println("CaldatraBNZ, Version 2.6.6, vom 20.05.2025");
		if (args.length < 1) {
			System.err.println("Argument fuer die Eingabedatei fehlt!");
			usage();
			System.exit(1);
		}
		File f = new File(args[0]);
		if (!f.exists()) {
			System.err.println("Eingabedatei " + f.getPath() + " existiert nicht oder nicht lesbar!" );
			System.exit(1);
		}
		List<File> files = find(f);
		
		// alle gefundenen Dateien
		for (File inFile:files) {
			// Skips protocol files from earlier runs when a directory is scanned, since they are
			// written next to the input.
			if (inFile.getName().startsWith("Protokoll")) {
				continue;
			}
			// A fresh checker is used for each input file.
			pruefung=new CaldatraBNZImpl();
			List<String> inLines = new ArrayList<String>();
			List<String> outLines = new ArrayList<String>();
			// Reset per file. A BW03 or DSKO record before any VOSZ is checked with null.
			String vosz=null;

			//Einlesen der Testdatei
			try {
					inLines = readRecords(inFile);
					System.out.println("Eingabedatei : " + inFile.getAbsolutePath());
				}
			catch(FileNotFoundException e) {
					System.err.println("Fehler beim Einlesen der Testdatei: " + inFile.getAbsolutePath());
					System.err.println(e.getMessage());
					System.exit(1);
				}

			for (String row:inLines) {
				// Lines shorter than 4 characters count as "Unbekannter Datensatz".
				String ke = row.length() >= 4 ? row.substring(0, 4) : null;
				// Every input line adds exactly one entry to outLines, so both protocol sections
				// share the same indexes.
				if (ke !=null && (ke.equals("VOSZ") || ke.equals("DSKO") || ke.equals("NCSZ") || ke.equals("BW03"))) {
					if (ke.equals("NCSZ")) {
						outLines.add("Wird nicht geprüft");
						continue;
					}
					if (ke.equals("VOSZ")) {
						// The most recent VOSZ applies to all following records until the next
						// VOSZ.
						vosz=row;
						outLines.add("Wird nicht geprüft");
						continue;
					}
					if (ke.equals("BW03")) {
						outLines.add(pruefung.pruefe(row,vosz).toString());
						continue;
					}
					if (ke.equals("DSKO")) {
						outLines.add(pruefung.pruefe(row,vosz).toString());
						continue;
					}
				} else {
					outLines.add("Unbekannter Datensatz");
				}
			}
			File outFile = new File (outFilename (inFile));
			try {
				writeProtocol(inLines, outLines, inFile, outFile);
				System.out.println("Ausgabedatei : " + outFile.getAbsolutePath());
			}
			catch (FileNotFoundException e) {
				System.err.println("Fehler beim Schreiben der Protokolldatei: " + outFile.getAbsolutePath());
				System.err.println(e.getMessage());
				System.exit(1);
			}
		}
	}


	/**
	 * Einlesen der Testdatei
	 * @param testFile 	Dateiname für die Testdatei
	 * @throws FileNotFoundException
	 */
	private static List<String> readRecords(File testFile) throws FileNotFoundException {
		List<String> records = new ArrayList<String>();
		Scanner scanner = new Scanner(testFile);
		while (scanner.hasNextLine()) {
			records.add(scanner.nextLine());
		}
		scanner.close();
		return records;
	}


	private static void usage() {
		System.out.println("------");
		System.out.println("Usage:");
		System.out.println("java -jar BNZ_Test_V_n_n_n.jar <Eingabedatei|Ordner>");
	}


	/**
	 * Aktueller Zeitstempel im Format yyyyMMdd_HHmmss
	 */
	public static String getCurrTimestamp() {
		String DATE_FORMAT_NOW = "yyyyMMdd_HHmmss";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(cal.getTime());
	}

	public static String outFilename(File inFile) {
		String resultPrefix = "Protokoll_";
		String outFilename = "";

		String dirName = inFile.getAbsoluteFile().getParentFile().getPath();
		// The result is <dir>/Protokoll_<yyyyMMdd_HHmmss>_<input name>. Two runs within the same
		// second over the same input produce the same name and overwrite each other.
		outFilename = dirName + System.getProperty("file.separator") + resultPrefix + getCurrTimestamp() + "_" + inFile.getName();

		return outFilename;
	}


	public static void writeProtocol(List<String> inLines, List<String> outLines, File inFile, File outFile) throws FileNotFoundException {
		PrintWriter p = new PrintWriter (outFile);

		p.println ("*** P R O T O K O L L - A N F A N G ****************************************************************");
		p.println ("Testdatei     : " + inFile.getAbsolutePath());
		p.println ("Protokolldatei: " + outFile.getAbsolutePath());
		p.println ("****************************************************************************************************");
		p.println ("--- Meldesätze-Anfang ------------------------------------------------------------------------------");
		for (int i=0; i < inLines.size(); i++) {
			// The index is zero-based and matches the index of the result line in the error
			// section.
			p.printf ("%4d : %s\n", i, inLines.get(i));
		}
		p.println ("--- Meldesätze-Ende --------------------------------------------------------------------------------");
		p.println ("--- Fehler Kernprüfung BNZ Anfang ------------------------------------------------------------------");
		for (int i=0; i < outLines.size(); i++) {
			p.printf ("%4d : %s\n", i, outLines.get(i));
		}
		p.println ("--- Fehler Kernprüfung BNZ Ende --------------------------------------------------------------------");
		p.println ("*** P R O T O K O L L - E N D E ********************************************************************");

		p.flush();
		p.close();
	}


	/**
	 * Walks directories depth-first with a stack instead of recursion. Hidden entries below the
	 * start are skipped. A start that is neither a file nor a directory gives an empty list. A
	 * directory that cannot be read is reported and skipped.
	 */
	public static List<File> find (File start) {
		List<File> files = new ArrayList<File>(1024);
		Stack<File> dirs = new Stack<File>();

		if (start.isDirectory()) {
			dirs.push(start);
		} else if (start.isFile()) {
			files.add(start);
		}
		while (!dirs.isEmpty()) {
			File dir = dirs.pop();
			File[] inhalt = dir.listFiles();
			if (inhalt == null) {
				System.err.println("Verzeichnis " + dir.getPath() + " nicht lesbar!");
				continue;
			}
			for (File file : inhalt) {
				if (file.isDirectory() && !file.isHidden()) {
					dirs.push(file);
				} else if (file.isFile() && !file.isHidden()) {
					files.add(file);
				}
			}
		}
		return files;
	}
}
