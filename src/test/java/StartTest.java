/*
 * Checks that the purchase screen opens on a game canvas in mode 0 with one row per group id, that
 * the cursor wraps both ways, and that the right soft key ends the app until a restart resets the
 * cursor.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void boot() {
        Emulator.boot();
    }

    @Test
    public void startShowsTheListAndKeysMoveTheCursorWithWrapAndBackCloses() {
        PurchaseScreen screen = PurchaseScreen.getInstance();
        assertTrue(Emulator.current() instanceof GameCanvas);
        assertEquals(0, screen.mode);
        assertEquals(PurchaseScreen.groupIds.length, screen.length);
        assertEquals(0, PurchaseScreen.position);
        Emulator.key(Emulator.UP);
        // UP on row 0 wraps to row 3, the last row.
        assertEquals(3, PurchaseScreen.position);
        Emulator.key(Emulator.DOWN);
        assertEquals(0, PurchaseScreen.position);
        Emulator.key(Emulator.DOWN);
        assertEquals(1, PurchaseScreen.position);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertTrue(Emulator.ended());
        Emulator.restart();
        assertTrue(Emulator.current() instanceof GameCanvas);
        // After the restart the static cursor reads 0 again instead of keeping row 1.
        assertEquals(0, PurchaseScreen.position);
    }
}
