/*
 * Drives the shop through the emulator the way a user would, pressing keys and then reading
 * PurchaseScreen, Player and the pay form to check each purchase path. The emulator's SMS
 * connection is told whether a send counts as paid, and lastSent records the last message sent.
 * Before each test the program is started again if an earlier test ended it, and the shop must
 * then be in mode 0, its list. choose walks the cursor to an item, and buyAtOnce starts the screen
 * on that one item alone.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PurchaseTest {

    private final PurchaseScreen screen = PurchaseScreen.getInstance();
    private final Player player = Player.getInstance();

    @BeforeClass
    public static void boot() {
        Emulator.boot();
    }

    @Before
    public void showList() {
        Connection.setPaid(false);
        if (Emulator.ended()) {
            Emulator.restart();
        }
        assertEquals(0, screen.mode);
    }

    /** Moves the list's cursor onto the item and chooses it. */
    private void choose(int item) {
        // The cursor wraps over four rows, so at most four steps down reach any row from any
        // starting row.
        for (int i = 0; i < 4 && PurchaseScreen.currentItem() != item; i++) {
            Emulator.key(Emulator.DOWN);
        }
        Emulator.key(Emulator.SELECT);
    }

    /** Quick-buys the item, paid, and confirms its pay form. */
    private void buyAtOnce(int item) {
        Connection.setPaid(true);
        // The settle gives the game loop time to act on the new start before the left soft key is
        // sent.
        screen.start(new byte[] {(byte) item}, 1);
        Emulator.settle();
        Emulator.key(Emulator.LEFT_SOFT);
    }

    @Test
    public void unownedItemShowsPayFormAndBackReturnsToList() {
        choose(2);
        // An item the player does not own yet puts the canvas's pay form on the display; its right
        // soft key brings back the game canvas with the shop in mode 0.
        assertSame(GameCanvas.getInstance().payForm, Emulator.current());
        assertEquals("Tiền lễ", GameCanvas.getInstance().payForm.name);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertTrue(Emulator.current() instanceof GameCanvas);
        assertEquals(0, screen.mode);
    }

    @Test
    public void unpaidSendShowsRetryThatSendsAgainAndBackLeaves() {
        choose(2);
        Emulator.key(Emulator.LEFT_SOFT);
        // An unpaid send still goes to the short code with the item's code as its text. The shop
        // then stays in mode 4 on the game canvas, where the left soft key sends the same message
        // again and the right soft key returns to the list.
        assertEquals("sms://" + PayForm.SHORT_CODE + " " + PurchaseScreen.smsCodes[2], Connection.lastSent);
        assertEquals(4, screen.mode);
        assertTrue(Emulator.current() instanceof GameCanvas);
        Connection.lastSent = null;
        Emulator.key(Emulator.LEFT_SOFT);
        assertEquals("sms://" + PayForm.SHORT_CODE + " " + PurchaseScreen.smsCodes[2], Connection.lastSent);
        assertEquals(4, screen.mode);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(0, screen.mode);
    }

    @Test
    public void moneyPurchaseAddsMoneyAndReturnsToList() {
        int money = Player.money;
        Connection.setPaid(true);
        choose(2);
        Emulator.key(Emulator.LEFT_SOFT);
        // Item 2 adds 50000 to money, and its itemState stays at 0.
        assertEquals(money + 50000, Player.money);
        assertEquals(0, screen.mode);
        assertEquals(0, PurchaseScreen.itemState[2]);
    }

    @Test
    public void keptItemIsOwnedShowsAlreadyBoughtAndIsLoadedAtTheNextStart() {
        Connection.setPaid(true);
        choose(6);
        Emulator.key(Emulator.LEFT_SOFT);
        // Item 6 is kept once paid, and its state becomes -100. Choosing it again gives mode 2,
        // and a further select returns to mode 0.
        assertEquals(-100, PurchaseScreen.itemState[6]);
        Emulator.key(Emulator.SELECT);
        assertEquals(2, screen.mode);
        Emulator.key(Emulator.SELECT);
        assertEquals(0, screen.mode);
        int money = Player.money;
        Emulator.key(Emulator.RIGHT_SOFT);
        assertTrue(Emulator.ended());
        // What a new process holds before it loads the saves.
        PurchaseScreen.itemState = new byte[10];
        Player.money = 0;
        // Since both values were reset, the restart can only get -100 and the money back from the
        // saves.
        Emulator.restart();
        assertEquals(-100, PurchaseScreen.itemState[6]);
        assertEquals(money, Player.money);
    }

    @Test
    public void unlockLeavesTheScreen() {
        // Item 0 sets isFirstDone, raises returnRequested and ends the program.
        buyAtOnce(0);
        assertTrue(PurchaseScreen.isFirstDone());
        assertTrue(MenuView.returnRequested);
        assertTrue(Emulator.ended());
    }

    @Test
    public void reviveQuickBuyRestoresTheHeroAndLeaves() {
        // The hero starts dead, with 1 health and status 3. Buying item 3 should add the pill {3,
        // 19, 1} to the bag, fill health, clear dead and status, set effect {0, 0, 500} and
        // invincible 99999, then end the program.
        Player.health = 1;
        player.dead = true;
        player.status = 3;
        int pills = player.bag.size();
        buyAtOnce(3);
        assertArrayEquals(new byte[] {3, 19, 1}, (byte[]) player.bag.elementAt(pills));
        assertEquals(Player.maxHealth, Player.health);
        assertFalse(player.dead);
        assertEquals(0, player.status);
        assertArrayEquals(new int[] {0, 0, 500}, player.effect);
        assertEquals(99999, player.invincible);
        assertTrue(Emulator.ended());
    }

    @Test
    public void levelPurchaseRaisesLevelAndLearnedSkillsOnly() {
        int level = Player.level;
        // Expected skills: each learned row, one whose id is not -1, gains 10 levels, while the
        // empty rows stay {-1, 0}.
        byte[][] skills = {{0, (byte) (Player.skills[0][1] + 10)}, {1, (byte) (Player.skills[1][1] + 10)}, {-1, 0}, {-1, 0}};
        buyAtOnce(4);
        assertEquals(level + 10, Player.level);
        assertArrayEquals(skills, Player.skills);
    }

    @Test
    public void boughtBundleIsEquippedOrStoredInTheBag() {
        // Bundle 5 waits in mode 7. Select equips each of the three pieces of bundles[0] in its
        // type's slot and shows a popup in mode 8, and a second select dismisses it and ends the
        // program. After a restart, the right soft key in mode 7 puts the three pieces in the bag
        // instead.
        buyAtOnce(5);
        assertEquals(7, screen.mode);
        Emulator.key(Emulator.SELECT);
        assertEquals(8, screen.mode);
        assertTrue(Overlay.popupVisible);
        for (int piece = 0; piece < 3; piece++) {
            assertArrayEquals(ItemCatalog.create(ItemCatalog.bundles[0][piece][0], ItemCatalog.bundles[0][piece][1], 1), player.equipment[piece]);
        }
        Emulator.key(Emulator.SELECT);
        assertFalse(Overlay.popupVisible);
        assertTrue(Emulator.ended());
        Emulator.restart();
        int bag = player.bag.size();
        screen.start(new byte[] {5}, 1);
        Emulator.settle();
        assertEquals(7, screen.mode);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(8, screen.mode);
        assertEquals(bag + 3, player.bag.size());
        Emulator.key(Emulator.RIGHT_SOFT);
    }

    @Test
    public void bundleAboveTheLevelGoesToTheBagWithAMessage() {
        int bag = player.bag.size();
        // The bag gains exactly one item, and the weapon slot must not end up holding id 2.
        buyAtOnce(9);
        assertEquals(8, screen.mode);
        assertTrue(Overlay.popupVisible);
        assertEquals(bag + 1, player.bag.size());
        assertFalse(player.equipment[0] != null && player.equipment[0][1] == 2);
        Emulator.key(Emulator.SELECT);
        assertTrue(Emulator.ended());
    }

    @Test
    public void popupTakesAllKeysUntilDismissed() {
        // While a popup is up, every key goes to it. Down leaves the cursor where it was, and
        // select dismisses the popup with the list still in mode 0. After that, down moves one
        // row, wrapping over four.
        MessageBox.getInstance().show("a".toCharArray(), "b".toCharArray());
        int position = PurchaseScreen.position;
        Emulator.key(Emulator.DOWN);
        assertEquals(position, PurchaseScreen.position);
        assertTrue(Overlay.popupVisible);
        Emulator.key(Emulator.SELECT);
        assertFalse(Overlay.popupVisible);
        assertEquals(0, screen.mode);
        Emulator.key(Emulator.DOWN);
        assertEquals((position + 1) % 4, PurchaseScreen.position);
    }
}
