/*
 * Checks each line of an input file as a report record and appends one result line per record to
 * an output file, while an undecorated progress dialog shows how far it has got. For each line, a
 * header record is built from the template vorlaufBNZ by putting in today's date and the sender
 * taken from the line. Line and header then go to a fresh CaldatraBNZImpl. The return code and any
 * messages are written joined by "$$". Arguments are the expected record count, the input path and
 * the output path.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import caldatra.Rueckgabe;
import caldatra.bnz.CaldatraBNZImpl;

public class Caldatra {

	/**
	 * Template only: each record works on a copy with date and sender replaced, so this field
	 * keeps its placeholders for the next record.
	 */
	private static String vorlaufBNZ = "VOSZBWBNV22032953       66667777       20190124000001Musterfirma Software                              06";
	
	public static void main(String[] args) 
	{
		String AnzahlMeldungen = args[0];
		String InputFile = args[1];
		String OutputFile = args[2];
		String Meldung = "";
		String Vorlauf = vorlaufBNZ;
		BufferedReader in = null;
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		
		JDialog meinDialog = new JDialog();
		meinDialog.setSize(500, 90);
	    // Centres the dialog on the screen, e.g. a 1920x1080 screen with the 500x90 dialog gives
	    // the position (710, 495).
	    meinDialog.setLocation(dim.width/2-meinDialog.getSize().width/2, dim.height/2-meinDialog.getSize().height/2);
	    meinDialog.setTitle("Prüfung der Meldungen");
	    meinDialog.setResizable(false);
	    meinDialog.setUndecorated(true);
	    meinDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	    
	    JPanel meinPanel = new JPanel();
	    meinPanel.setSize(480, 60);
	    
		try 
		{
			// The count only sets the bar's maximum. If there are more lines than that, the bar
			// stays full and checking goes on.
			int anzahl = Integer.parseInt(AnzahlMeldungen);
			JProgressBar progress = new JProgressBar(0, anzahl);
			progress.setValue(0);
			progress.setStringPainted(true);
			
			JLabel label = new JLabel();
			label.setText("Prüfen der Meldungen...");
			
			
			meinPanel.add(label);
			meinPanel.add(progress);
			progress.setPreferredSize(new Dimension(450, 30));
			meinDialog.add(meinPanel);
			meinDialog.setVisible(true);
			int j = 0;
			in = new BufferedReader(new FileReader(InputFile));
			String zeile = null;
			// The line separator is written before every result except the first, so the output
			// ends without a trailing line break.
			boolean bFirstMeldung = true;
			Date dt = new Date();
			SimpleDateFormat datumsFormat = new SimpleDateFormat("yyyyMMdd");
			String dateString = datumsFormat.format(dt);
			while ((zeile = in.readLine()) != null) 
			{
				j++;
				progress.setValue(j);
				Meldung = zeile;
				// The 8-character sender is read from positions 9 to 16. A shorter line is padded
				// with blanks, and its check rejects the short record.
				String sender = String.format("%-17s", Meldung).substring(9,17);
				// Vorlauf fuer jede Meldung aus der Vorlage mit Datum und Absender der Meldung bilden
				Vorlauf = vorlaufBNZ.replaceFirst("20190124",dateString);
				// The date is replaced before the sender. A sender that itself reads "20190124"
				// would otherwise be hit by the date replacement. "$" and "\" in the sender are
				// quoted, as they have special meaning in a regex replacement.
				Vorlauf = Vorlauf.replaceFirst("22032953", Matcher.quoteReplacement(sender));
				// A new checker for every record, so no state carries from one record to the next.
				caldatra.Caldatra pruefung = new CaldatraBNZImpl();
				Rueckgabe rueck = pruefung.pruefe(Meldung, Vorlauf);
				try
				{
					// Opened in append mode and reopened per record. Results of earlier runs stay
					// in the file, and each result reaches disk before the next record is checked.
					FileWriter writer = new FileWriter(OutputFile, true);
					
					if (!bFirstMeldung) writer.write(System.getProperty("line.separator"));
					else bFirstMeldung = false;
					
					// Output line format: code 0 gives "0", and code 2 with two messages gives
					// "2$$msg1$$msg2".
					writer.write(Integer.toString(rueck.getReturnCode()));
					if (rueck.getReturnCode() != 0) 
					{
						String fehler[] = rueck.getRueckgabeMeldungen();
						for (int i=0; i<fehler.length; i++) 
						{
							writer.write("$$");
							writer.write(fehler[i]);
						}
					}
					writer.flush();
					writer.close();
				}
				catch (IOException e)
				{
					System.err.println("Fehler beim Schreiben der Ausgabedatei: " + OutputFile);
					System.err.println(e.getMessage());
					// A write failure ends the whole run with status 1, and the remaining lines
					// are not checked.
					System.exit(1);
				}
			}	
			in.close();
		}
		
		 catch (IOException e)
		 {
			System.err.println("Fehler beim Einlesen der Eingabedatei: " + InputFile);
			System.err.println(e.getMessage());
			System.exit(1);
		 }
		
		meinDialog.setVisible(true);
		meinDialog.dispose();
		System.exit(0);
	}

}
