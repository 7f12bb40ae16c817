import javax.microedition.lcdui.Graphics;

public final class Painter {

    public static void drawString(Graphics g, String s, int x, int y, int anchor, int color) {
        g.setFont(Layout.font);
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }

    public static void fillRect(Graphics g, int color, int x, int y, int w, int h) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    /**
     * Labels the left soft key (confirm) and the right soft key (back) in the bottom corners.
     */
    public static void drawSoftKeys(Graphics g) {
        drawString(g, "xác nhận", 2, 314 - Layout.lineHeight, Graphics.TOP | Graphics.LEFT, 0x00ff00);
        drawString(g, "trở về", 238, 314 - Layout.lineHeight, Graphics.TOP | Graphics.RIGHT, 0x00ff00);
    }
}
