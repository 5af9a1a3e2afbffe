import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. fw is the running one, CD the screen that takes the commands and LC the last
 * command chosen; read takes it and clears it in one step, holding fw.
 */
public class FW extends MIDlet implements CommandListener {
	public static FW fw;
	public static Displayable CD;
	public static Command LC;
	public void startApp() {
		if (fw==this) return; //Уже запущен
		fw=this;
		M.T=new M();
		M.I=Image.createImage(M.T.getWidth(),M.T.getHeight());
		M.G=M.I.getGraphics();
		M.T.setCommandListener(this);
		CD=M.T;
		Display.getDisplay(this).setCurrent(M.T);
		new Thread(M.T).start();
	}
	public void pauseApp() {}
	public void destroyApp(boolean u) {
		notifyDestroyed();
	}
	public synchronized void commandAction(Command c, Displayable d) {
		LC=c;
	}
}
