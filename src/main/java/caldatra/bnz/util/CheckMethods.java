package caldatra.bnz.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

/**
 * Prüfungen auf Feldern fester Breite. Die Felder behalten ihre Auffüllung mit Leerzeichen.
 */
public final class CheckMethods {

	private static final DateTimeFormatter DATUM = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

	private CheckMethods() {
	}

	/**
	 * null oder nur Leerzeichen
	 */
	public static boolean isEmptyOrNull(String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * nicht leer, nur Ziffern 0-9
	 */
	public static boolean isNumeric(String s) {
		return s != null && s.matches("[0-9]+");
	}

	/**
	 * gültiges Kalenderdatum im Format yyyyMMdd
	 */
	public static boolean isDate(String s) {
		if (!isNumeric(s) || s.length() != 8) {
			return false;
		}
		try {
			LocalDate.parse(s, DATUM);
			return true;
		} catch (DateTimeParseException e) {
			return false;
		}
	}

	/**
	 * Datum yyyyMMdd ist heute oder früher
	 */
	public static boolean isDateNotLaterToday(String s) {
		return isDate(s) && !LocalDate.parse(s, DATUM).isAfter(LocalDate.now());
	}

	/**
	 * Uhrzeit HHmmss, Stunden 00-23, Minuten und Sekunden 00-59
	 */
	public static boolean isTime(String s) {
		return s != null && s.matches("([01][0-9]|2[0-3])[0-5][0-9][0-5][0-9]");
	}

	/**
	 * Die Adresse ohne ihre Auffüllung enthält nur a-z, A-Z, 0-9 und . - _ @
	 */
	public static boolean hasValidEmailCharacters(String s) {
		return ohneAuffuellung(s).matches("[a-zA-Z0-9._@-]+");
	}

	/**
	 * genau ein @, mit Text davor und danach
	 */
	public static boolean hasCorrectAtChar(String s) {
		return ohneAuffuellung(s).matches("[^@]+@[^@]+");
	}

	private static String ohneAuffuellung(String s) {
		return s.replaceFirst(" +$", "");
	}
}
