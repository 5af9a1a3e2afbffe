import java.io.InputStream;

/**
 * Lines of text from a stream.
 */
public class S {
	// The next line without its end, "" at the end of the stream.
	public static String line(InputStream is) throws Exception {
		StringBuffer s=new StringBuffer();
		int c;
		while ((c=is.read())!=-1&c!='\n') if (c!='\r') s.append((char)c);
		return s.toString();
	}
}
