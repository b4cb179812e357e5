/*
 * Checks one DSKO record of fixed length 415 against the VFMM given from the header record. pruefe
 * first checks the length and then cuts the record into fields at fixed offsets with
 * splitDSKO_Datensatz. It then runs the field checks in order and adds coded, fixed-width messages
 * to a RueckgabeBNZImpl, which keeps at most its limit of 9. The field variables are filled only
 * during pruefe, so dskoToString before a successful pruefe shows "null" for each field.
 */
package caldatra.bnz;

import caldatra.bnz.util.CheckMethods;

final class DSKO {

	/**
	 * Raw record. Every field below except vfmm and verfahren is a slice of it, set by
	 * splitDSKO_Datensatz.
	 */
	private String datensatz;
	/**
	 * vfmm is compared with verfahren in the KE check. Both come from the caller, not from the
	 * record.
	 */
	private String vfmm;
	private String verfahren;
	private String ke;
	private String vf;
	private String bbnrab;
	private String bbnrep;
	private String vernr;
	private String ed;
	private String fekz;
	private String fean;
	private String bbnrer;
	private String prod_id;
	private String mod_id;
	private String name1;
	private String name2;
	private String name3;
	private String plz;
	private String ort;
	private String str;
	private String nr;
	private String anr_ap;
	private String name_ap;
	private String tel_ap;
	private String fax_ap;
	private String email_ap;
	private String reserve;
	
	/**
	 * Equals the end offset of the last slice (reserve ends at 415).
	 */
	private int dskoLength = 415;   // Datensatzlaenge
	
	DSKO(String datensatz, String vfmm, String verfahren) {
		this.datensatz = datensatz;
		this.vfmm = vfmm;
		this.verfahren = verfahren;
	}
	void pruefe(RueckgabeBNZImpl rueckgabe) {
		// Comes before the split because the fixed substrings below would throw on a shorter
		// record. On a wrong length only this one message is added and no field is checked.
		if (this.datensatz.length() != this.dskoLength) {
			rueckgabe.addMeldung("DBFEDSKO910 Zulässig ist nur die Datensatzlänge 415.                        ");
			return;
		}
		splitDSKO_Datensatz();				// Zerlegen des Datensatzes in Teile
		// RESERVE
		if (!CheckMethods.isEmptyOrNull(reserve)) {
			// DBFEDSKO900
			rueckgabe.addMeldung("DBFEDSKO900 RESERVE ungleich Grundstellung (Leerzeichen)                    ");
		}
		// KE
		if (!vfmm.equals(verfahren)) {
			// DBFEDSKO004
			rueckgabe.addMeldung("DBFEDSKO004 KE unzulässig für diesen Absender (VFMM im VOSZ)                ");
		}
		// VERNR
		if (!CheckMethods.isNumeric(vernr)) {
			// DBFEDSKO040
			rueckgabe.addMeldung("DBFEDSKO040 VERNR nicht numerisch                                           ");
		} else {
			// A numeric VERNR must also be exactly "04".
			if (! vernr.equals("04")) {
				//DBFEDSKO042
				rueckgabe.addMeldung("DBFEDSKO042 VERNR nicht zugelassen                                          ");
			}
		}
		// ED
		if (!CheckMethods.isNumeric(ed)) {
			// DBFEDSKO050
			rueckgabe.addMeldung("DBFEDSKO050 ED nicht numerisch                                              ");
		} else {
			// ED has 20 characters: characters 0 to 8 are checked as a date, 8 to 14 as a time,
			// and the last six are not checked.
			if (! CheckMethods.isDate(ed.substring(0, 8))){
				// DBFEDSKO052
				rueckgabe.addMeldung("DBFEDSKO052 ED logisch falsch                                               ");
			} else {
				if (! CheckMethods.isDateNotLaterToday(ed.substring(0, 8))){
					// DBFEDSKO054
					rueckgabe.addMeldung("DBFEDSKO054 ED größer Verarbeitungsdatum                                    ");
				}
			}
		}
		// Runs even when ED failed the numeric check, so a bad ED can add both 050 and 056.
		if (!CheckMethods.isTime(ed.substring(8, 14))){
			// DBFEDSKO056
			rueckgabe.addMeldung("DBFEDSKO056 ED (Uhrzeit) logisch falsch                                     ");
		}
		// FEKZ
		if (!CheckMethods.isNumeric(fekz)){
			// DBFEDSKO060
			rueckgabe.addMeldung("DBFEDSKO060 FEKZ nicht numerisch                                            ");
		} else {
			// FEKZ is a single digit and only "0" or "1" pass.
			if (!fekz.equals("0") && !fekz.equals("1")){
				// DBFEDSKO062
				rueckgabe.addMeldung("DBFEDSKO062 FEKZ ungleich 0 oder 1                                          ");
			}
		}
		// FEAN
		if (!CheckMethods.isNumeric(fean)){
			// DBFEDSKO070
			rueckgabe.addMeldung("DBFEDSKO070 FEAN nicht numerisch                                            ");
		} else {
			// If FEKZ is "0", FEAN must also be "0". A non-numeric FEKZ never equals "0", so 072
			// is then not raised.
			if (fekz.equals("0") && !fean.equals("0")){
				// DBFEDSKO072
				rueckgabe.addMeldung("DBFEDSKO072 FEAN ungleich 0, FEKZ gleich 0                                  ");
			}
		}
		// NAME1
		if (CheckMethods.isEmptyOrNull(name1)){
			// DBFEDSKO500
			rueckgabe.addMeldung("DBFEDSKO500 NAME1 ist leer                                                  ");
		}
		// PLZ
		if (CheckMethods.isEmptyOrNull(plz)){
			// DBFEDSKO530
			rueckgabe.addMeldung("DBFEDSKO530 PLZ ist leer                                                    ");
		}
		// ORT
		if (CheckMethods.isEmptyOrNull(ort)){
			// DBFEDSKO540
			rueckgabe.addMeldung("DBFEDSKO540 ORT ist leer                                                    ");
		}
		// ANR-AP
		if (!(anr_ap.equals("M") || anr_ap.equals("W"))){
			// DBFEDSKO570
			rueckgabe.addMeldung("DBFEDSKO570 ANR-AP ungleich M oder W                                        ");
		}
		// NAME-AP
		if (CheckMethods.isEmptyOrNull(name_ap)){
			// DBFEDSKO580
			rueckgabe.addMeldung("DBFEDSKO580 NAME-AP ist leer                                                ");
		}
		// TEL-AP
		if (CheckMethods.isEmptyOrNull(tel_ap)){
			// DBFEDSKO590
			rueckgabe.addMeldung("DBFEDSKO590 TEL-AP ist leer                                                 ");
		}
		// EMAIL-AP
		if (CheckMethods.isEmptyOrNull(email_ap)){
			// DBFEDSKO605
			rueckgabe.addMeldung("DBFEDSKO605 EMAIL-AP ist leer                                               ");
		} else {
			// The character check comes first, and the check on the "@" runs only if it passed, so
			// at most one of 610 and 612 is added.
			if (!CheckMethods.hasValidEmailCharacters(email_ap)){
				// DBFEDSKO610
				rueckgabe.addMeldung("DBFEDSKO610 EMAIL-AP enthält unzulässige Zeichen                            ");
			} else {
				if (!CheckMethods.hasCorrectAtChar(email_ap)){
					// DBFEDSKO612
					rueckgabe.addMeldung("DBFEDSKO612 EMAIL-AP enthält unzulässige Zeichen                            ");
				}
			}
		}
	}
	/**
	 * The slices are contiguous, each starting where the one before ended, and cover 0 to 415
	 * without a gap. For example, bbnrab takes offsets 9 to 24, which is 15 characters.
	 */
	private void splitDSKO_Datensatz() 
	{
		ke         = datensatz.substring(0 , 4);  
		vf	       = datensatz.substring(4,  9);  
		bbnrab     = datensatz.substring(9,  24);  
		bbnrep     = datensatz.substring(24, 39);
		vernr      = datensatz.substring(39, 41);  
		ed 		   = datensatz.substring(41, 61);  
		fekz	   = datensatz.substring(61, 62);  
		fean       = datensatz.substring(62, 63);  
		bbnrer     = datensatz.substring(63, 78);
		prod_id    = datensatz.substring(78, 85);
		mod_id     = datensatz.substring(85, 93);   
		name1      = datensatz.substring(93, 123);  
		name2      = datensatz.substring(123,153);
		name3      = datensatz.substring(153,183);  
		plz        = datensatz.substring(183,193);
		ort        = datensatz.substring(193,227);  
		str        = datensatz.substring(227,260);
		nr         = datensatz.substring(260,269);  
		anr_ap     = datensatz.substring(269,270);
		name_ap    = datensatz.substring(270,300);  
		tel_ap     = datensatz.substring(300,320);
		fax_ap     = datensatz.substring(320,340);  
		email_ap   = datensatz.substring(340,410);
		reserve    = datensatz.substring(410,415);   
	}
	/**
	 * Fields are pipe-separated and keep their padding, so the output shows each field's exact
	 * width.
	 */
	String dskoToString() 
	{	
		return  "|" + ke + "|" + vf + "|" + bbnrab + "|" + bbnrep + "|" + 
				vernr + "|" + ed + "|" + fekz + "|" + fean + "|" + bbnrer + "|" + 
				prod_id + "|" + mod_id + "|" + name1 + "|" + name2 + "|" + name3 + "|" +
				plz + "|" + ort + "|" + str+ "|" + nr + "|" + anr_ap + "|" + name_ap+ "|" +
				tel_ap + "|" + fax_ap + "|" + email_ap +"|" + reserve + "|";
	}
}
