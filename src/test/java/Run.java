import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.microemu.EmulatorContext;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts FW in MicroEmulator's headless runner on the Phone device and works its keys as the
 * window does, through the device's input method.
 */
class Run {
	static final String[] SETS = { "абвгдеёжзийклмнопрстуфхцчшщъыьэюя", "abcdefghijklmnopqrstuvwxyz",
			"0123456789", "!\"#$%&,)(*+-./:;<=>?@_ " };

	/** The phone with a screen 320 pixels high: --device Run$Tall. */
	public static class Tall extends Phone {
		public void init(EmulatorContext c) {
			super.init(c);
			((DeviceDisplayImpl) getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, 176, 320));
		}
	}

	// Each colour the screen's top left pixel has taken since the start or since tests cleared it.
	static final Set<Integer> tops = ConcurrentHashMap.newKeySet();
	static {
		Thread t = new Thread(() -> {
			while (true) {
				if (M.I != null) tops.add(top());
				sleep(5);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	// Starts the program with the gateway proxy at this port, and waits for the menu.
	static void start(int gatewayPort, String... args) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + gatewayPort);
		String[] a = new String[args.length + 5];
		System.arraycopy(new String[] { "--device", "Phone", "--appclassloader", "system" }, 0, a, 0, 4);
		System.arraycopy(args, 0, a, 4, args.length);
		a[a.length - 1] = "FW";
		Headless.main(a);
		soft("Выход");
	}

	static void until(BooleanSupplier c) {
		long end = System.currentTimeMillis() + 30000;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			sleep(20);
		}
	}

	static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	// The soft key that carries the command with this label, or null.
	static J2SEButton find(String label) {
		for (Object b : DeviceFactory.getDevice().getSoftButtons()) {
			Command c = ((SoftButton) b).getCommand();
			if (c != null && c.getLabel().equals(label)) return (J2SEButton) b;
		}
		return null;
	}

	static J2SEButton soft(String label) {
		until(() -> find(label) != null);
		return find(label);
	}

	static void press(J2SEButton b) {
		J2SEInputMethod im = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
		im.buttonPressed(b, '\0');
		sleep(30);
		im.buttonReleased(b, '\0');
		sleep(150);
	}

	// Chooses the command with this label once its soft key shows it.
	static void cmd(String label) {
		press(soft(label));
	}

	static void code(int keyCode) {
		for (Object b : DeviceFactory.getDevice().getButtons())
			if (((J2SEButton) b).getKeyCode() == keyCode) {
				press((J2SEButton) b);
				return;
			}
		throw new AssertionError("no key " + keyCode);
	}

	static void key(int gameAction, int times) {
		for (int i = 0; i < times; i++) code(M.T.getKeyCode(gameAction));
	}

	// Types s on read.klava, which starts at the first letter of set 0, or of set 2 for digits.
	static void type(String s, int set) {
		int kk = 1;
		boolean upper = false;
		for (char c : s.toCharArray()) {
			if (c == ' ') {
				code(35);
				continue;
			}
			int t = 0;
			while (SETS[t].indexOf(Character.toLowerCase(c)) < 0) t++;
			if (t != set) {
				key(Canvas.UP, (t - set + 4) % 4);
				set = t;
				kk = 1;
			}
			if (t < 2 && Character.isUpperCase(c) != upper) {
				key(Canvas.DOWN, 1);
				upper = !upper;
			}
			int n = SETS[t].length(), d = (SETS[t].indexOf(Character.toLowerCase(c)) + 1 - kk + n) % n;
			if (d <= n / 2) key(Canvas.RIGHT, d);
			else key(Canvas.LEFT, n - d);
			kk += d;
			kk = (kk - 1) % n + 1;
			key(Canvas.FIRE, 1);
		}
	}

	// Opens menu row 1-3 from the first row, types s and chooses Готово.
	static void fill(int row, String s) {
		key(Canvas.DOWN, row - 1);
		key(Canvas.FIRE, 1);
		soft("Готово");
		type(s, row == 1 ? 2 : 0);
		cmd("Готово");
		soft("Выход");
	}

	// Fills the three rows, chooses Отправка and then ОК; gives the colour of the screen before ОК.
	static String send(String name, String text) {
		fill(1, "028712345");
		fill(2, name);
		fill(3, text);
		cmd("Отправка");
		soft("ОК");
		String c = screen();
		cmd("ОК");
		soft("Выход");
		return c;
	}

	static int top() {
		int[] p = new int[1];
		M.I.getRGB(p, 0, 1, 0, 0, 1, 1);
		return p[0] & 0xffffff;
	}

	// The colour of read.info's screen, from its top left pixel.
	static String screen() {
		int c = top(), h = Math.min(255, M.I.getHeight());
		return c == h << 16 ? "red" : c == h << 8 ? "green" : "other";
	}

	// How many calls of M.menu2 the program's thread is in.
	static long menu2s() {
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.filter(f -> f.getMethodName().equals("menu2")).count();
	}

	// The colour of menu row i: its fill or its text is red or green.
	static String row(int i) {
		int h = M.G.getFont().getHeight(), w = M.I.getWidth();
		int[] px = new int[w * h];
		M.I.getRGB(px, 0, w, 0, i * h + 3 + i, w, h);
		String r = "grey";
		for (int p : px) {
			if ((p & 0xffffff) == 0xe60000) r = "red";
			if ((p & 0xffffff) == 0x00e600) return "green";
		}
		return r;
	}
}
