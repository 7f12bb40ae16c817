import javax.microedition.lcdui.Graphics;

/**
 * A two-line message over the screen, shown until the flag Overlay.popupVisible is cleared.
 */
public final class MessageBox {

    private static MessageBox instance;
    private String title = "";
    private String text = "";

    public static MessageBox getInstance() {
        if (instance == null) {
            instance = new MessageBox();
        }
        return instance;
    }

    public void show(char[] title, char[] text) {
        this.title = new String(title);
        this.text = new String(text);
        Overlay.popupVisible = true;
        Overlay.justShown = true;
    }

    public void paint(Graphics g) {
        int w = Math.max(Layout.font.stringWidth(title), Layout.font.stringWidth(text)) + 16;
        int h = 3 * Layout.lineHeight;
        int y = 160 - Layout.offsetY - h / 2;
        Painter.fillRect(g, 0xfada89, 119 - w / 2, y - 1, w + 2, h + 2);
        Painter.fillRect(g, 0x4e3e2e, 120 - w / 2, y, w, h);
        Painter.drawString(g, title, 120, y + Layout.lineHeight / 2, Graphics.TOP | Graphics.HCENTER, 0xfada89);
        Painter.drawString(g, text, 120, y + 3 * Layout.lineHeight / 2, Graphics.TOP | Graphics.HCENTER, 0xffffff);
    }
}
