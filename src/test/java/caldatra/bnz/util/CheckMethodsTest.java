/*
 * Tests CheckMethods at its edges: leap days, month 13, today against tomorrow, the last second of
 * a day, and e-mail fields that carry trailing padding.
 */
package caldatra.bnz.util;

import static caldatra.bnz.util.CheckMethods.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class CheckMethodsTest {

	@Test
	public void leerUndNumerisch() {
		assertTrue(isEmptyOrNull(null));
		assertTrue(isEmptyOrNull("   "));
		assertFalse(isEmptyOrNull("  a "));
		assertTrue(isNumeric("0123"));
		assertFalse(isNumeric(""));
		// Trailing padding counts as a character, so a padded number is not numeric.
		assertFalse(isNumeric("12 "));
	}

	@Test
	public void datumUndUhrzeit() {
		assertTrue(isDate("20240229"));
		assertFalse(isDate("20250229"));
		assertFalse(isDate("20251301"));
		// BASIC_ISO_DATE writes these dates as yyyyMMdd, the same pattern CheckMethods parses.
		String heute = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		assertTrue(isDateNotLaterToday(heute));
		assertFalse(isDateNotLaterToday(LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)));
		assertTrue(isTime("235959"));
		assertFalse(isTime("240000"));
		assertFalse(isTime("126000"));
		assertFalse(isTime("120060"));
	}

	@Test
	public void email() {
		assertTrue(hasValidEmailCharacters("a.b-c_d@x.de   "));
		assertFalse(hasValidEmailCharacters("a b@x.de"));
		assertFalse(hasValidEmailCharacters("jürgen@x.de"));
		assertTrue(hasCorrectAtChar("a@b   "));
		assertFalse(hasCorrectAtChar("a@@b"));
		assertFalse(hasCorrectAtChar("@b"));
		// Padding is stripped before matching, which leaves "a@" with nothing after the @.
		assertFalse(hasCorrectAtChar("a@  "));
	}
}
