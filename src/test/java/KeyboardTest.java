/*
 * Checks the on-screen keypad, both on the running program and on its own. The first test finds
 * each key by its code in pointerKeyIndex, taps 2 pixels inside its key_XY corner, and restarts
 * the program after the right soft key ends it. The other tests build new keypads through layout,
 * which sets BoardMode and records every code the keypad reports in codes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import point.com.cn.GetPointerKey;
import point.com.cn.Mykeyboard;

public class KeyboardTest {

    private final Vector codes = new Vector();

    @BeforeClass
    public static void boot() {
        Emulator.boot();
    }

    @Test
    public void tapsOnTheGameKeypadMoveTheCursorAndClose() {
        assertTrue(Mykeyboard.isKeyBoard);
        // Starting at 0, one down gives 1, and two ups give 1 → 0 → 3, so up wraps from the top of
        // the four-row list to its bottom.
        assertEquals(0, PurchaseScreen.position);
        tapKey('8');
        assertEquals(1, PurchaseScreen.position);
        tapKey('2');
        tapKey('2');
        assertEquals(3, PurchaseScreen.position);
        // Code 13 is the right soft key, which closes the shop and so ends the program.
        tapKey(13);
        assertTrue(Emulator.ended());
        Emulator.restart();
    }

    private static void tapKey(int code) {
        // A code with no key in pointerKeyIndex taps nothing.
        for (int i = 0; i < Mykeyboard.pointerKeyIndex.length; i++) {
            if (Mykeyboard.pointerKeyIndex[i] == code) {
                Emulator.tap(Mykeyboard.key_XY[i][0] + 2, Mykeyboard.key_XY[i][1] + 2);
                return;
            }
        }
    }

    private Mykeyboard layout(int mode) {
        Mykeyboard.BoardMode = (byte) mode;
        Mykeyboard keyboard = new Mykeyboard(Midlet.instance);
        keyboard.setGPK(new GetPointerKey() {
            public void pointpresskey(int keyCode) {
                codes.addElement(new Integer(keyCode));
            }
        });
        return keyboard;
    }

    /** Each key's inside reports its own code, and every key lies in the keypad's area. */
    @Test
    public void eachLayoutHitsEveryKeyInsideTheKeypad() {
        // For modes 1 to 3, each key's tap point must lie below S_HEIGHT, above HEIGHT and left of
        // WIDTH, and a press there must report that key's code first; mode 1 is laid out again at
        // the end.
        for (int mode = 1; mode <= 3; mode++) {
            Mykeyboard keyboard = layout(mode);
            for (int i = 0; i < Mykeyboard.pointerKeyIndex.length; i++) {
                int x = Mykeyboard.key_XY[i][0] + 2;
                int y = Mykeyboard.key_XY[i][1] + 2;
                assertTrue("mode " + mode + " key " + i, y > Mykeyboard.S_HEIGHT && y < Mykeyboard.HEIGHT && x < Mykeyboard.WIDTH);
                codes.removeAllElements();
                keyboard.pointPressed(x, y);
                assertEquals("mode " + mode + " key " + i, new Integer(Mykeyboard.pointerKeyIndex[i]), codes.firstElement());
            }
        }
        layout(1);
    }

    /** A 360×640 screen makes some keys wider or taller than 127 pixels. */
    @Test
    public void largeScreenLayoutsHitEveryKey() {
        // WIDTH and HEIGHT are shared statics, so the finally block restores them and rebuilds
        // mode 1 even when an assertion fails.
        int width = Mykeyboard.WIDTH;
        int height = Mykeyboard.HEIGHT;
        Mykeyboard.WIDTH = 360;
        Mykeyboard.HEIGHT = 640;
        try {
            eachLayoutHitsEveryKeyInsideTheKeypad();
        } finally {
            Mykeyboard.WIDTH = width;
            Mykeyboard.HEIGHT = height;
            layout(1);
        }
    }

    @Test
    public void pressDragAndReleaseReportKeysThenZero() {
        Mykeyboard keyboard = layout(1);
        int[][] xy = Mykeyboard.key_XY;
        // Point (2, 322) is below the game area but hits no key, so nothing is reported.
        keyboard.pointPressed(2, 322);
        assertTrue(codes.isEmpty());
        keyboard.pointPressed(xy[9][0] + 2, xy[9][1] + 2);
        keyboard.pointDragged(xy[5][0] + 2, xy[5][1] + 2);
        keyboard.pointDragged(2, 322);
        keyboard.pointReleased(2, 322);
        // Pressing one key, dragging onto another, then dragging off and releasing reports each
        // key's code as it is entered, then 0.
        assertEquals("[56, 50, 0]", codes.toString());
        // With isKeyBoard off a press reports nothing, so the count stays 3.
        Mykeyboard.isKeyBoard = false;
        keyboard.pointPressed(xy[9][0] + 2, xy[9][1] + 2);
        Mykeyboard.isKeyBoard = true;
        assertEquals(3, codes.size());
    }
}
