/*
 * Checks DSKO fields by overlaying values onto the valid sample record at fixed offsets. The
 * message numbers that result are compared in the order they are reported.
 */
package caldatra.bnz;

import static caldatra.bnz.CaldatraBNZTest.DSKO;
import static caldatra.bnz.CaldatraBNZTest.VOSZ;
import static caldatra.bnz.CaldatraBNZTest.nummern;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DSKOTest {

	/**
	 * Replaces the characters starting at offset von with wert, so the record keeps its length.
	 */
	static String mit(int von, String wert) {
		return DSKO.substring(0, von) + wert + DSKO.substring(von + wert.length());
	}

	static String leer(int breite) {
		return String.format("%" + breite + "s", "");
	}

	@Test
	public void falscheLaengeGibtNur910() {
		// The first record is one character longer than the sample's 415 and the second one
		// shorter. The non-numeric VERNR in the first record yields no 040, so a wrong length
		// suppresses every field check.
		assertEquals("[910]", nummern(mit(39, "XX") + " "));
		assertEquals("[910]", nummern(DSKO.substring(0, 414)));
	}

	@Test
	public void keNurFuerDasVerfahrenBWBNV() {
		assertEquals("[004]", nummern(DSKO, VOSZ.replace("BWBNV", "BWXYZ")));
	}

	@Test
	public void vernr() {
		assertEquals("[040]", nummern(mit(39, "0A")));
		assertEquals("[042]", nummern(mit(39, "05")));
	}

	@Test
	public void ed() {
		assertEquals("[050]", nummern(mit(41, "2025120A")));
		// The space makes the whole 20-character ED non-numeric, and the time part " 23000" fails
		// too, so both 050 and 056 appear.
		assertEquals("[050, 056]", nummern(mit(41, "20251201 23000")));
		assertEquals("[052]", nummern(mit(41, "20250229")));
		assertEquals("[054]", nummern(mit(41, "20991231")));
		assertEquals("[056]", nummern(mit(49, "240000")));
	}

	@Test
	public void fekzUndFean() {
		assertEquals("[060]", nummern(mit(61, "A")));
		assertEquals("[062]", nummern(mit(61, "2")));
		assertEquals("[070]", nummern(mit(62, "A")));
		assertEquals("[072]", nummern(mit(62, "1")));
		assertEquals("[]", nummern(mit(61, "11")));
	}

	@Test
	public void leereFelder() {
		String satz = DSKO.substring(0, 93) + leer(30) + DSKO.substring(123, 183) + leer(44) + DSKO.substring(227, 270)
				+ leer(50) + DSKO.substring(320, 340) + leer(75);
		// The blank e-mail field at offsets 340 to 410 gives 605, not 610 or 612.
		assertEquals("[500, 530, 540, 580, 590, 605]", nummern(satz));
	}

	@Test
	public void anrAp() {
		assertEquals("[]", nummern(mit(269, "W")));
		assertEquals("[570]", nummern(mit(269, "m")));
	}

	@Test
	public void emailZeichenVor612() {
		// The comma fails the character check, and that failure is reported instead of the doubled
		// @.
		assertEquals("[610]", nummern(mit(340, String.format("%-70s", "max@muster@example,de"))));
		assertEquals("[612]", nummern(mit(340, String.format("%-70s", "max@muster@example.de"))));
	}

	@Test
	public void reserve() {
		assertEquals("[900]", nummern(mit(414, "X")));
	}

	@Test
	public void hoechstensNeunMeldungen() {
		// The built record has 415 characters. It contains non-digits in VERNR and ED, an invalid
		// time, non-digits at 61 and 62, an X at 269 and at 410, and blanks from 270 to 410. The
		// 605 that a blank address gives elsewhere is absent, leaving nine numbers with 900 first.
		String satz = mit(39, "0A2025120A AA" + leer(9) + "AA").substring(0, 269) + "X" + leer(140) + "X    ";
		assertEquals("[900, 040, 050, 056, 060, 070, 570, 580, 590]", nummern(satz));
	}
}
