import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CaldatraTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void schreibtJeSatzEineErgebniszeile() throws Exception {
		File ausgabe = new File(ordner.getRoot(), "ergebnis.txt");
		Process prozess = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "Caldatra", "6", "beispiel/BWBNV_Beispiel.txt", ausgabe.getPath())
				.inheritIO().start();
		assertEquals(0, prozess.waitFor());
		String inhalt = new String(Files.readAllBytes(ausgabe.toPath()), "UTF-8");
		List<String> zeilen = Arrays.asList(inhalt.split(System.getProperty("line.separator"), -1));
		assertEquals(6, zeilen.size());
		assertEquals(Arrays.asList("4", "0"), zeilen.subList(0, 2));
		assertEquals(6, zeilen.get(2).split("\\$\\$").length);
		assertEquals("2$$DBFEDSKO042 VERNR nicht zugelassen", zeilen.get(2).substring(0, 37));
		assertEquals(Arrays.asList("0", "4"), Arrays.asList(zeilen.get(3), zeilen.get(5)));
		assertEquals(String.format("2$$DBFEBW03040 %-64s$$DBFEBW03054 %-64s", "VERNR nicht numerisch",
				"ED größer Verarbeitungsdatum"), zeilen.get(4));
	}
}
