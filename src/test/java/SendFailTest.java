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
		Run.start(port);
		assertEquals("Ошибка связи! is red", "red", Run.send("a", "b"));
		assertEquals("", M.nomer + M.name + M.text);
		for (int i = 1; i <= 3; i++) assertEquals("red", Run.row(i));
		Run.key(Canvas.FIRE, 1);
		Run.soft("Готово");
	}
}
