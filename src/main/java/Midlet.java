import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {

    public static Midlet instance;

    /**
     * The first call loads what was saved and opens the shop list; a later call only resumes.
     */
    protected void startApp() {
        if (instance == this) {
            return;
        }
        instance = this;
        SaveManager.load();
        GameCanvas canvas = new GameCanvas();
        PurchaseScreen.getInstance().start(PurchaseScreen.groupIds, 0);
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        GameCanvas.getInstance().running = false;
    }
}
