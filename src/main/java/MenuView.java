import javax.microedition.lcdui.Graphics;

public final class MenuView {

    /** Raised when a finished purchase leaves the shop screen. */
    public static boolean returnRequested = false;
    private static MenuView instance;

    public static MenuView getInstance() {
        if (instance == null) {
            instance = new MenuView();
        }
        return instance;
    }

    /**
     * Clears the screen and draws the panel behind the list's rows, which share 150 pixels.
     */
    public void drawListBackground(Graphics g, int rows) {
        Painter.fillRect(g, 0x000000, 0, 0, 240, 320);
        Painter.fillRect(g, 0x4e3e2e, 16, 80 - Layout.offsetY, 208, 150 + 150 / Math.max(rows, 1));
        Painter.drawString(g, "cửa hàng", 120, 70 - Layout.offsetY, Graphics.BOTTOM | Graphics.HCENTER, 0xfada89);
        Painter.drawSoftKeys(g);
    }

    /**
     * Draws a bar of the given colour, centered on the screen and halfWidth to each side, with a
     * marker at x.
     */
    public void drawCursor(Graphics g, int color, int x, int height, int halfWidth, int y) {
        Painter.fillRect(g, 0xfada89, 120 - halfWidth - 1, y - 1, 2 * halfWidth + 2, height + 2);
        Painter.fillRect(g, color, 120 - halfWidth, y, 2 * halfWidth, height);
        g.setColor(0xfada89);
        g.fillTriangle(x - 8, y + 3, x - 8, y + height - 3, x - 2, y + height / 2);
    }
}
