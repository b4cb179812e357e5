package caldatra;

/**
 * Ergebnis einer Prüfung: Returncode und Fehlermeldungen.
 */
public interface Rueckgabe {

	int getReturnCode();

	String[] getRueckgabeMeldungen();
}
