/*
 * Runs the program class Caldatra in a separate JVM and reads the result file it writes. That file
 * has one line per input record: the return code, followed by each message after a "$$" separator.
 * A readable input must end with exit code 0, and a missing one with exit code 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CaldatraTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void schreibtJeSatzEineErgebniszeile() throws Exception {
		File ausgabe = new File(ordner.getRoot(), "ergebnis.txt");
		assertEquals(0, starte("beispiel/BWBNV_Beispiel.txt", ausgabe));
		String inhalt = new String(Files.readAllBytes(ausgabe.toPath()), "UTF-8");
		// Splitting with limit -1 keeps trailing empty strings, so a size of 6 also proves that no
		// separator follows the last line.
		List<String> zeilen = Arrays.asList(inhalt.split(System.getProperty("line.separator"), -1));
		assertEquals(6, zeilen.size());
		assertEquals(Arrays.asList("4", "0"), zeilen.subList(0, 2));
		assertEquals(6, zeilen.get(2).split("\\$\\$").length);
		// The first 37 characters hold code 2 and the first DSKO message, 042.
		assertEquals("2$$DBFEDSKO042 VERNR nicht zugelassen", zeilen.get(2).substring(0, 37));
		assertEquals(Arrays.asList("0", "4"), Arrays.asList(zeilen.get(3), zeilen.get(5)));
		assertEquals(String.format("2$$DBFEBW03040 %-64s$$DBFEBW03054 %-64s", "VERNR nicht numerisch",
				"ED größer Verarbeitungsdatum"), zeilen.get(4));
	}

	@Test
	public void kurzeZeileUndFehlendeDateien() throws Exception {
		File ausgabe = new File(ordner.getRoot(), "ergebnis.txt");
		File eingabe = ordner.newFile("eingabe.txt");
		// The first record is far too short for a DSKO, so its first message is 910. The empty
		// second line produces the final code 4.
		Files.write(eingabe.toPath(), Arrays.asList("DSKO00000$", ""));
		assertEquals(0, starte(eingabe.getPath(), ausgabe));
		String inhalt = new String(Files.readAllBytes(ausgabe.toPath()), "UTF-8");
		assertTrue(inhalt, inhalt.startsWith("2$$DBFEDSKO910 ") && inhalt.endsWith(System.getProperty("line.separator") + "4"));
		assertEquals(1, starte("fehlt.txt", ausgabe));
	}

	private static int starte(String eingabe, File ausgabe) throws Exception {
		// The child JVM uses the same java.home and classpath as the test, and inheritIO sends its
		// output into the test log.
		Process prozess = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "Caldatra", "6", eingabe, ausgabe.getPath()).inheritIO().start();
		// exitValue can only be read once the child has ended, so completion is asserted first.
		// destroyForcibly stops a child still running after 60 seconds.
		boolean beendet = prozess.waitFor(60, TimeUnit.SECONDS);
		prozess.destroyForcibly();
		assertTrue(beendet);
		return prozess.exitValue();
	}
}
