import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import point.com.cn.Mykeyboard;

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

    /** Draws the box in the middle of the game area, in the small font where a line is too wide. */
    public void paint(Graphics g) {
        Font font = Layout.font;
        int w = Math.max(font.stringWidth(title), font.stringWidth(text)) + 16;
        if (w > 236) {
            font = Mykeyboard.smallFont;
            w = Math.min(236, Math.max(font.stringWidth(title), font.stringWidth(text)) + 16);
        }
        int line = font.getHeight();
        int y = 160 - Layout.offsetY - 3 * line / 2;
        Painter.fillRect(g, 0xfada89, 119 - w / 2, y - 1, w + 2, 3 * line + 2);
        Painter.fillRect(g, 0x4e3e2e, 120 - w / 2, y, w, 3 * line);
        g.setFont(font);
        g.setColor(0xfada89);
        g.drawString(title, 120, y + line / 2, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0xffffff);
        g.drawString(text, 120, y + 3 * line / 2, Graphics.TOP | Graphics.HCENTER);
    }
}
