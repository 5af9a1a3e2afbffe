import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Resources of the jar, lines of text, numbers and parts of the screen image.
 */
public class S {
	public static InputStream r(String name) {
		return S.class.getResourceAsStream(name);
	}
	public static void r(InputStream is) {
		try{ is.close(); }
		catch (Exception e) {}
	}
	// The next line without its end, "" at the end of the stream.
	public static String nl(InputStream is) throws Exception {
		StringBuffer s=new StringBuffer();
		int c;
		while ((c=is.read())!=-1&c!='\n') if (c!='\r') s.append((char)c);
		return s.toString();
	}
	public static int parseInt(String s) {
		return Integer.parseInt(s);
	}
	public static Image ii(int x,int y,int w,int h) {
		return Image.createImage(M.I,x,y,w,h,Sprite.TRANS_NONE);
	}
}
