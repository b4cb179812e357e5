package caldatra.bnz;

import caldatra.bnz.util.CheckMethods;

/**
 * Checks one BW03 record. Its field layout is not known here, so only the leading fields that
 * every record of the procedure shares with DSKO are checked, at DSKO's offsets, with DSKO's
 * texts. All findings go into the given RueckgabeBNZImpl.
 */
final class BW03 {

	private String datensatz;
	private String vfmm;
	private String verfahren;

	/**
	 * End index of ED, the last field checked. A shorter record cannot be checked.
	 */
	private int mindestLaenge = 61;

	BW03(String datensatz, String vfmm, String verfahren) {
		this.datensatz = datensatz;
		this.vfmm = vfmm;
		this.verfahren = verfahren;
	}

	void pruefe(RueckgabeBNZImpl rueckgabe) {
		if (this.datensatz.length() < this.mindestLaenge) {
			rueckgabe.setAbbruch();
			return;
		}
		String vernr = datensatz.substring(39, 41);
		String ed = datensatz.substring(41, 61);
		// KE
		if (!vfmm.equals(verfahren)) {
			rueckgabe.addMeldung(meldung("004", "KE unzulässig für diesen Absender (VFMM im VOSZ)"));
		}
		// VERNR
		if (!CheckMethods.isNumeric(vernr)) {
			rueckgabe.addMeldung(meldung("040", "VERNR nicht numerisch"));
		}
		// ED
		if (!CheckMethods.isNumeric(ed)) {
			rueckgabe.addMeldung(meldung("050", "ED nicht numerisch"));
		} else if (!CheckMethods.isDate(ed.substring(0, 8))) {
			rueckgabe.addMeldung(meldung("052", "ED logisch falsch"));
		} else if (!CheckMethods.isDateNotLaterToday(ed.substring(0, 8))) {
			rueckgabe.addMeldung(meldung("054", "ED größer Verarbeitungsdatum"));
		}
		// As in DSKO, the time is checked even when ED is not numeric.
		if (!CheckMethods.isTime(ed.substring(8, 14))) {
			rueckgabe.addMeldung(meldung("056", "ED (Uhrzeit) logisch falsch"));
		}
	}

	/**
	 * Padded to the width of DSKO's messages.
	 */
	private static String meldung(String nummer, String text) {
		return String.format("DBFEBW03%s %-64s", nummer, text);
	}
}
