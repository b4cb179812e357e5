/*
 * Runs the sample file through CaldatraBNZImpl directly and through CaldatraBNZ.main, and checks
 * the message numbers and return codes for each record. The sample's first line serves as the VOSZ
 * and its second as a valid DSKO. nummern turns a result into its list of message numbers,
 * checking the width of each message and the return code along the way.
 */
package caldatra.bnz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import caldatra.Rueckgabe;

public class CaldatraBNZTest {

	static final List<String> BEISPIEL = lies("beispiel/BWBNV_Beispiel.txt");
	static final String VOSZ = BEISPIEL.get(0);
	static final String DSKO = BEISPIEL.get(1);

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	static List<String> lies(String datei) {
		try {
			return Files.readAllLines(Paths.get(datei), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void protokollZeigtDasErgebnisJedesSatzes() throws Exception {
		List<String> eingabe = new ArrayList<String>();
		eingabe.add(DSKO);
		eingabe.addAll(BEISPIEL);
		eingabe.addAll(Arrays.asList("XXXX unbekannt", "VOSZ", DSKO));
		Files.write(ordner.getRoot().toPath().resolve("eingabe.txt"), eingabe, StandardCharsets.UTF_8);
		// An unreadable subfolder sits beside the input, and the run must still write exactly one
		// protocol.
		ordner.newFolder("gesperrt").setReadable(false);

		CaldatraBNZ.main(new String[] { ordner.getRoot().getPath() });

		File[] protokolle = ordner.getRoot().listFiles((dir, name) -> name.startsWith("Protokoll_"));
		assertEquals(1, protokolle.length);
		List<String> zeilen = lies(protokolle[0].getPath());
		int anfang = zeilen.indexOf("--- Fehler Kernprüfung BNZ Anfang ------------------------------------------------------------------");
		// The results follow the header line, one per input line, each prefixed with its index
		// right-aligned to four places.
		List<String> ergebnisse = zeilen.subList(anfang + 1, anfang + 1 + eingabe.size());
		// Each prefix reads as the return code followed by the message count. For example, 25 is
		// code 2 with five DSKO messages (042 plus the four checked below). 40 appears both for
		// the DSKO placed before any VOSZ and for the one after the bare "VOSZ" line, which is too
		// short to hold VFMM.
		List<String> erwartet = Arrays.asList("40", "Wird nicht geprüft", "00", "25DBFEDSKO042", "00", "22DBFEBW03040",
				"Wird nicht geprüft", "Unbekannter Datensatz", "Wird nicht geprüft", "40");
		for (int i = 0; i < erwartet.size(); i++) {
			assertTrue(ergebnisse.get(i), ergebnisse.get(i).startsWith(String.format("%4d : %s", i, erwartet.get(i))));
		}
		for (String nummer : new String[] { "054", "062", "570", "610" }) {
			assertTrue(ergebnisse.get(3).contains("DBFEDSKO" + nummer));
		}
	}

	@Test
	public void bw03() {
		assertEquals(0, new CaldatraBNZImpl().pruefe(BEISPIEL.get(3), VOSZ).getReturnCode());
		assertEquals("[040, 054]", nummern(BEISPIEL.get(4)));
		// Sixty characters are one short of BW03's minimum of 61, so the check aborts with code 4.
		assertEquals(4, new CaldatraBNZImpl().pruefe(BEISPIEL.get(3).substring(0, 60), VOSZ).getReturnCode());
	}

	static String nummern(String satz) {
		return nummern(satz, VOSZ);
	}

	static String nummern(String satz, String vosz) {
		Rueckgabe rueckgabe = new CaldatraBNZImpl().pruefe(satz, vosz);
		List<String> nummern = new ArrayList<String>();
		for (String meldung : rueckgabe.getRueckgabeMeldungen()) {
			// Each message is 76 characters long: an 8-character prefix, the 3-digit number, a
			// space and 64 characters of padded text. That puts the number at offsets 8 to 11.
			assertEquals(76, meldung.length());
			nummern.add(meldung.substring(8, 11));
		}
		// Code 2 is expected whenever any message is present, and 0 otherwise.
		assertEquals(nummern.isEmpty() ? 0 : 2, rueckgabe.getReturnCode());
		return nummern.toString();
	}
}
