/*
 * Checks the first start, the menu cursor and the exit, in name order on one started program, so
 * the cursor left by one test is where the next begins.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Jobs 1, 2 and 9: the start, the menu and the exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	@BeforeClass
	public static void start() {
		Run.start(1);
	}

	@Test
	public void a_startReachesMenuWithEmptyRedRows() {
		assertEquals("", M.nomer + M.name + M.text);
		for (int i = 1; i <= 3; i++) assertEquals("red", Run.row(i));
		assertNull("no saved values, no АвтоЗап.", Run.find("АвтоЗап."));
		assertNull(Run.find("Отправка"));
	}

	// The selected row is the one filled in colour from its left edge.
	static int selected() {
		for (int i = 1; i <= 3; i++) {
			int[] px = new int[1];
			// Samples x 5, one pixel below the top of the band Run.row reads for row i, for the
			// fill Run.row counts as red.
			M.I.getRGB(px, 0, 1, 5, i * M.G.getFont().getHeight() + 4 + i, 1, 1);
			if ((px[0] & 0xffffff) == 0xe60000) return i;
		}
		return 0;
	}

	@Test
	public void b_menuMovesWithWrapAndSwitchesTranslit() {
		assertEquals(1, selected());
		// From row 1, UP wraps to row 3 and DOWN wraps back to 1.
		Run.key(Canvas.UP, 1);
		assertEquals(3, selected());
		Run.key(Canvas.DOWN, 1);
		assertEquals(1, selected());
		Run.key(Canvas.DOWN, 2);
		assertEquals(3, selected());
		Run.key(Canvas.RIGHT, 1);
		assertEquals(1, read.transl);
		Run.key(Canvas.LEFT, 1);
		assertEquals(0, read.transl);
	}

	@Test
	public void z_exitEndsProgram() {
		Run.cmd("Выход");
		Run.until(() -> MIDletBridge.getCurrentMIDlet() != FW.fw);
	}
}
