package caldatra.bnz;

import caldatra.Caldatra;
import caldatra.Rueckgabe;

/**
 * Prüft DSKO- und BW03-Sätze des Verfahrens BWBNV. VFMM wird dem Vorlaufsatz (VOSZ) entnommen.
 */
public class CaldatraBNZImpl implements Caldatra {

	/**
	 * Das Verfahren, das diese Prüfung bedient.
	 */
	private static final String VERFAHREN = "BWBNV";

	@Override
	public Rueckgabe pruefe(String meldung, String vorlauf) {
		RueckgabeBNZImpl rueckgabe = new RueckgabeBNZImpl();
		// Without a VOSZ, or with one too short for VFMM, the sender's procedure is unknown, so no
		// check can run.
		if (vorlauf == null || vorlauf.length() < 9) {
			rueckgabe.setAbbruch();
			return rueckgabe;
		}
		String vfmm = vorlauf.substring(4, 9);
		if (meldung.startsWith("DSKO")) {
			new DSKO(meldung, vfmm, VERFAHREN).pruefe(rueckgabe);
		} else if (meldung.startsWith("BW03")) {
			new BW03(meldung, vfmm, VERFAHREN).pruefe(rueckgabe);
		} else {
			rueckgabe.setAbbruch();
		}
		return rueckgabe;
	}
}
