/*
 * Works the editor key by key in name order on one started program, so each test begins where the
 * last left the menu: a kept and a refused number, then a sender built from all four character
 * sets.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 3 to 5: the number with its Motiv check, and the keyboard of the sender and the text. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorTest {
	@BeforeClass
	public static void start() {
		Run.start(1);
	}

	@Test
	public void a_motivNumberIsKeptOtherIsRefused() {
		Run.key(Canvas.FIRE, 1);
		Run.soft("Готово");
		// Key 35 types a space in Run.type; neither it nor the FIRE after nine digits may reach
		// the number, which ends as 79 and the nine typed digits.
		Run.code(35);
		Run.type("028712345", 2);
		Run.key(Canvas.FIRE, 1);
		Run.cmd("Готово");
		Run.soft("Выход");
		assertEquals("no space, no 12th digit", "79028712345", M.nomer);
		assertEquals("green", Run.row(1));

		Run.key(Canvas.FIRE, 1);
		Run.soft("Готово");
		Run.code(42);
		Run.type("79121234567", 2);
		Run.cmd("Готово");
		Run.soft("ОК");
		assertEquals("Не абонент Мотива! is red", "red", Run.screen());
		Run.cmd("ОК");
		Run.soft("Выход");
		assertEquals("", M.nomer);
		assertEquals("red", Run.row(1));
		// One menu2 frame on the stacks means each return came back to it rather than calling it
		// again.
		assertEquals("each choice returned to the one menu2", 1, Run.menu2s());
	}

	@Test
	public void b_keyboardRules() {
		Run.key(Canvas.DOWN, 1);
		Run.key(Canvas.FIRE, 1);
		Run.soft("Готово");
		Run.key(Canvas.FIRE, 1); // а
		Run.key(Canvas.LEFT, 1); // wraps to я
		Run.key(Canvas.FIRE, 1);
		Run.key(Canvas.DOWN, 1); // upper case
		Run.key(Canvas.FIRE, 1);
		Run.key(Canvas.UP, 1); // Latin, first letter
		Run.key(Canvas.FIRE, 1);
		Run.key(Canvas.DOWN, 1);
		Run.key(Canvas.RIGHT, 1);
		Run.key(Canvas.FIRE, 1);
		Run.code(35);
		Run.key(Canvas.UP, 1); // digits
		Run.key(Canvas.FIRE, 1);
		Run.key(Canvas.UP, 1); // symbols
		Run.key(Canvas.FIRE, 1);
		// Удал. drops the last letter, the '!' that opens the symbol set, leaving аяЯAb 0.
		Run.cmd("Удал.");
		Run.cmd("Готово");
		Run.soft("Выход");
		assertEquals("аяЯAb 0", M.name);
		assertEquals("green", Run.row(2));

		Run.key(Canvas.DOWN, 1);
		Run.key(Canvas.FIRE, 1);
		Run.soft("Готово");
		Run.code(42);
		Run.key(Canvas.FIRE, 12);
		Run.cmd("Готово");
		Run.soft("Выход");
		assertEquals("аааааааааа", M.name);
	}
}
