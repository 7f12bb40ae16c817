/*
 * Runs the game loop on its own thread and feeds input into it. Key presses and taps on the
 * on-screen keypad are OR-ed into pressedKeys from the event thread. Each pass of run moves them
 * to tickKeys and clears them under the class lock, so isKeyPressed sees the same keys for the
 * whole pass. Each pass then updates the shop, repaints and sleeps 40 ms. paint draws the shop,
 * then any popup, then the keypad on top.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import point.com.cn.GetPointerKey;
import point.com.cn.Mykeyboard;

/**
 * The game's full-screen canvas: its loop runs the shop, and keys and keypad taps become the key
 * bits that isKeyPressed reads (8 up, 4 down, 16 select, 4096 left soft key, 8192 right soft key).
 */
public class GameCanvas extends Canvas implements Runnable, GetPointerKey {

    private static GameCanvas instance;
    private static int pressedKeys;
    private static int tickKeys;
    public PayForm payForm = new PayForm();
    public boolean running = true;
    private final Mykeyboard keyboard;

    public GameCanvas() {
        instance = this;
        setFullScreenMode(true);
        Mykeyboard.WIDTH = getWidth();
        Mykeyboard.HEIGHT = getHeight();
        Mykeyboard.S_HEIGHT = 320;
        // The keypad is only turned on for touch screens taller than the 320-pixel game area, and
        // its keys lie below S_HEIGHT.
        Mykeyboard.isKeyBoard = hasPointerEvents() && getHeight() > 320;
        // Example: a 300-high screen gives offsetY (320 - 300) / 2 = 10; any height of 320 or more
        // gives 0.
        Layout.offsetY = (320 - Math.min(getHeight(), 320)) / 2;
        keyboard = new Mykeyboard(Midlet.instance);
        keyboard.setGPK(this);
    }

    public static GameCanvas getInstance() {
        return instance;
    }

    public static boolean isKeyPressed(int mask) {
        return (tickKeys & mask) != 0;
    }

    /**
     * A static synchronized method locks GameCanvas.class, the same lock run takes to swap the
     * masks, so a bit set during the swap is not lost.
     */
    private static synchronized void press(int bits) {
        pressedKeys |= bits;
    }

    public void run() {
        while (running) {
            synchronized (GameCanvas.class) {
                tickKeys = pressedKeys;
                pressedKeys = 0;
            }
            if (!PurchaseScreen.getInstance().update()) {
                // Nothing stands behind the shop, so closing it ends the program.
                running = false;
                Midlet.instance.notifyDestroyed();
                return;
            }
            repaint();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, getWidth(), getHeight());
        PurchaseScreen.getInstance().render(g);
        if (Overlay.popupVisible) {
            MessageBox.getInstance().paint(g);
        }
        Mykeyboard.drawKeyBoard(g);
    }

    protected void keyPressed(int keyCode) {
        // The soft key codes -6 and -7 are checked first; after them, 2, 8 and 5 or the matching
        // game actions give up, down and select, and any other key is ignored.
        if (keyCode == -6) {
            press(4096);
        } else if (keyCode == -7) {
            press(8192);
        } else if (keyCode == KEY_NUM2 || getGameAction(keyCode) == UP) {
            press(8);
        } else if (keyCode == KEY_NUM8 || getGameAction(keyCode) == DOWN) {
            press(4);
        } else if (keyCode == KEY_NUM5 || getGameAction(keyCode) == FIRE) {
            press(16);
        }
    }

    public void pointpresskey(int keyCode) {
        switch (keyCode) {
            // The keypad reports 12 and 13 for the left and right soft keys; codes not listed here
            // are ignored.
            case 12:
                press(4096);
                break;
            case 13:
                press(8192);
                break;
            case KEY_NUM2:
                press(8);
                break;
            case KEY_NUM8:
                press(4);
                break;
            case KEY_NUM5:
                press(16);
                break;
        }
    }

    protected void pointerPressed(int x, int y) {
        keyboard.pointPressed(x, y);
    }

    protected void pointerDragged(int x, int y) {
        keyboard.pointDragged(x, y);
    }

    protected void pointerReleased(int x, int y) {
        keyboard.pointReleased(x, y);
    }
}
