import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletEntry;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/**
 * Boots the real Midlet once per JVM in MicroEmulator's headless emulator, and acts as a user on
 * it: keys, taps, and starting the program again from the emulator's launcher once it has ended.
 */
final class Emulator {

    static final int UP = 50, DOWN = 56, SELECT = 53, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private static boolean booted;

    static void boot() {
        if (!booted) {
            booted = true;
            Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "400", "--appclassloader", "system", "Midlet"});
            Launcher.addMIDletEntry(new MIDletEntry("Midlet", Midlet.class));
            awaitCanvas(null);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Presses and releases a key, then lets the game's loop take it. */
    static void key(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        settle();
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    static void settle() {
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** True once the program has ended and the emulator shows its launcher. */
    static boolean ended() {
        return current() instanceof List && !(current() instanceof Canvas);
    }

    /** Starts the program again from the launcher, as a user does after it ended. */
    static void restart() {
        Midlet before = Midlet.instance;
        display().commandAction(List.SELECT_COMMAND, current());
        awaitCanvas(before);
    }

    /** Waits until a Midlet other than before shows its canvas. */
    private static void awaitCanvas(Midlet before) {
        for (int i = 0; i < 40 && (Midlet.instance == before || !(current() instanceof GameCanvas)); i++) {
            settle();
        }
    }
}
