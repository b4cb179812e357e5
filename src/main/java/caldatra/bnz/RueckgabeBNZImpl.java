package caldatra.bnz;

import java.util.ArrayList;
import java.util.List;

import caldatra.Rueckgabe;

/**
 * Klasse, die das Ergebnis einer Prüfung speichert. Im Erfolgsfall (kein Fehler) hat
 * <i>returnCode</i> den Wert 0, bei gefundenen Fehlern den Wert 2 und bei Abbruch den Wert 4.
 * Bei Fehlern enthält <i>rueckgabeMeldungen</i> die Fehlermeldungen (höchstens <i>limit</i> Stück).
 * Die Fehlermeldungen bestehen aus dem Fehlercode sowie einer Fehlerbeschreibung.
 */
public final class RueckgabeBNZImpl implements Rueckgabe {
	private int returnCode = 0;
	private List<String> rueckgabeMeldungen = new ArrayList<String>();
	/**
	 * At most 9 messages are kept. Later ones are dropped and do not change the return code.
	 */
	private int limit = 9;
	
	RueckgabeBNZImpl() {
	}

	@Override
	public int getReturnCode() {
		return this.returnCode;
	}
	
	@Override
	public String[] getRueckgabeMeldungen() {
		return rueckgabeMeldungen.toArray(new String[0]);
	}

	@Override
	public String toString() {
		String erg;
		erg=String.valueOf(returnCode);
		// The result is the code, then the count, then the messages with no separator. For
		// example, code 2 with 3 messages starts with "23". Because of the limit, the count is
		// always a single digit.
		erg = erg + String.valueOf(rueckgabeMeldungen.size());
		for(String elem : rueckgabeMeldungen){
			erg = erg + elem;
		}
		
		return erg;
	}

	/**
	 * A later addMeldung sets the code back to 2.
	 */
	void setAbbruch(){
		this.rueckgabeMeldungen.clear();
		this.returnCode=4;
	}

	void addMeldung(String fehlerMeldung){
		if (this.rueckgabeMeldungen.size()<this.limit) {
			this.rueckgabeMeldungen.add(fehlerMeldung);
			this.returnCode=2;
		}
	}
}
