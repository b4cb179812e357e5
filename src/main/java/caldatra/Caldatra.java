package caldatra;

/**
 * Prüfung eines Datensatzes gegen den Vorlaufsatz (VOSZ) seiner Datei.
 */
public interface Caldatra {

	Rueckgabe pruefe(String meldung, String vorlauf);
}
