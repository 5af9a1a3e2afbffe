import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the WAP mail-to-SMS gateway, which can't be reached from here. The program's JVM
 * sends to it as to an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the
 * request line holds the gateway's whole URL. It decodes to, subj and msg (%XX codes of
 * windows-1251 bytes), appends "number TAB sender TAB text" in UTF-8 to the record file and
 * answers 200 text/vnd.wap.wml.
 * Start: java stubs/Gateway.java PORT FILE
 */
public class Gateway {
	public static HttpServer start(int port, String file) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/wap/sendmail.phtml", x -> {
			Map<String, String> q = new HashMap<>();
			for (String p : x.getRequestURI().getRawQuery().split("&")) {
				int i = p.indexOf('=');
				q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1),
						Charset.forName("windows-1251")));
			}
			String to = q.get("to").replace("@sms.ycc.ru", "");
			synchronized (Gateway.class) {
				try (FileWriter w = new FileWriter(file, StandardCharsets.UTF_8, true)) {
					w.write(to + "\t" + q.get("subj") + "\t" + q.get("msg") + "\n");
				}
			}
			byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wml><card title=\"SMS\"><p>"
					+ to + ": " + q.get("msg").replace("&", "&amp;").replace("<", "&lt;") + "</p></card></wml>\n").getBytes(StandardCharsets.UTF_8);
			x.getResponseHeaders().set("Content-Type", "text/vnd.wap.wml");
			x.sendResponseHeaders(200, b.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(b);
			}
		});
		s.start();
		return s;
	}

	public static void main(String[] a) throws Exception {
		start(Integer.parseInt(a[0]), a[1]);
	}
}
