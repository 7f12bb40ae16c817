/*
 * Checks ResourceMap against the resource /sprite.png in the emulator: its frame, module and
 * sequence tables, and its image. A missing file must give null. isDone must be true with both
 * flags off and false when either running or paused is set alone.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceMapTest {

    @BeforeClass
    public static void boot() {
        Emulator.boot();
    }

    @Test
    public void loadReadsTheTablesAndTheImage() {
        ResourceMap map = ResourceMap.load("/sprite.png");
        assertArrayEquals(new byte[][] {{1, 2, 3, 4}, {-1, -2, -3, -4}}, map.frames);
        assertArrayEquals(new byte[][][] {{{1, 1, 1, 1}, {2, 2, 2, 2}}}, map.modules);
        // The odd count's last byte (99) is read and unused, so the next sequence still parses.
        assertArrayEquals(new byte[][] {{5, 6, 6}, {7, 7, 9, 9, 9}}, map.sequences);
        assertEquals(2, map.atlas.getWidth());
    }

    @Test
    public void missingImageGivesNull() {
        // A missing image makes load return null rather than throw.
        assertNull(ResourceMap.load("/gone.png"));
    }

    @Test
    public void isDoneFollowsPausedAndRunning() {
        ResourceMap map = ResourceMap.load("/sprite.png");
        assertTrue(map.isDone());
        map.running = true;
        assertFalse(map.isDone());
        map.running = false;
        map.paused = true;
        assertFalse(map.isDone());
    }
}
