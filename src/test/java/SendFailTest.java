import static org.junit.Assert.*;

import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 7: with no gateway, the red screen, then empty rows and a menu that goes on working. */
public class SendFailTest {
	@Test
	public void failedSendShowsRedScreenAndGoesOn() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// On a screen taller than 255 pixels, the blue of the splash and the progress bar tops out
		// at 255 (0x0000ff), and so does the red.
		Run.start(port, "--device", "Run$Tall");
		assertEquals(320, M.I.getHeight());
		assertTrue("splash", Run.tops.contains(0x0000ff));
		Run.tops.clear();
		assertEquals("Ошибка связи! is red", "red", Run.send("a", "b"));
		assertTrue("progress", Run.tops.contains(0x0000ff));
		assertEquals("", M.nomer + M.name + M.text);
		for (int i = 1; i <= 3; i++) assertEquals("red", Run.row(i));
		assertEquals("error_inet returned to the one menu2", 1, Run.menu2s());
		Run.key(Canvas.FIRE, 1);
		Run.soft("Готово");
	}
}
