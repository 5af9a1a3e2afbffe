/*
 * Sends twice through a local Gateway server, which appends each request as a
 * number-tab-sender-tab-text line to a temp file, then compares the file's two lines.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Job 6: a send in «русский» and in «транслит», read back from the gateway stand-in. */
public class SendTest {
	static void send() {
		assertEquals("СМС отправлена! is green", "green", Run.send("Вася", "Привет,_мир!"));
		for (int i = 1; i <= 3; i++) assertEquals("red", Run.row(i));
	}

	@Test
	public void sendsInRussianAndTranslit() throws Exception {
		File sent = File.createTempFile("sent", ".txt");
		// Port 0 lets the system choose.
		HttpServer gw = Gateway.start(0, sent.getPath());
		Run.start(gw.getAddress().getPort());
		send();
		// RIGHT sets read.transl to 1, so the second send arrives as Vasya and Privet,_mir!.
		Run.key(Canvas.RIGHT, 1);
		send();
		List<String> l = Files.readAllLines(sent.toPath());
		assertEquals(List.of("79028712345\tВася\tПривет,_мир!", "79028712345\tVasya\tPrivet,_mir!"), l);
		assertEquals("", M.nomer + M.name + M.text);
		assertEquals("otpravka returned to the one menu2", 1, Run.menu2s());
	}
}
