import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 8: a number and sender saved as a send saves them fill the rows on the next start. */
public class AutoFillTest {
	@Test
	public void savedValuesAreOfferedOnNextStart() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		Run.start(1, "--rms", "file");
		assertNull("first start: nothing saved", Run.find("АвтоЗап."));
		M.rec("litenomer", "79028712345");
		M.rec("litename", read.code("_Вася", "Запись"));
		Run.cmd("Выход");
		Run.until(() -> MIDletBridge.getCurrentMIDlet() != FW.fw);

		Run.start(1, "--rms", "file");
		Run.cmd("АвтоЗап.");
		Run.until(() -> Run.row(1).equals("green"));
		assertEquals("79028712345", M.nomer);
		assertEquals("_Вася", M.name);
		assertEquals("green", Run.row(2));
		assertEquals("red", Run.row(3));
	}
}
