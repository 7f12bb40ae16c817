/*
 * Shows one purchase's name, wrapped description and charge on a full-screen canvas of its own,
 * then hands the user's choice back to the shop. paySms fills the fields and splits the
 * description at each lineBreak, and each part is wrapped to fit the text width. The left soft key
 * stores the short code and the SMS text for PurchaseScreen and calls setMode(5). The right soft
 * key calls setMode(0) when the shop's phase is 0 and otherwise sets pendingExit. Either soft key
 * puts the game canvas back on the display, and other keys do nothing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The pay form: the item's name, description and charge. The left soft key confirms the SMS to
 * the billing short code, and the right soft key goes back.
 */
public class PayForm extends Canvas {

    public static final String SHORT_CODE = "8777";
    String name;
    private String charge;
    private String text;
    private Vector lines = new Vector();
    private int textColor;
    private int backColor;

    public PayForm() {
        setFullScreenMode(true);
    }

    public void paySms(int id, String name, String desc, int kind, int textColor, int backColor, char lineBreak, String code, String extra) {
        this.name = name;
        // kind is shown as thousands: kind 10 gives "10.000" after the label.
        this.charge = "giá: " + kind + ".000 đồng";
        this.text = code + extra;
        this.textColor = textColor;
        this.backColor = backColor;
        lines.removeAllElements();
        int start = 0;
        // Each part between lineBreak characters becomes its own paragraph, and the text after the
        // last one is wrapped too, even when it is empty.
        for (int end; (end = desc.indexOf(lineBreak, start)) >= 0; start = end + 1) {
            wrap(desc.substring(start, end));
        }
        wrap(desc.substring(start));
    }

    /** Adds the paragraph as lines that fit the width, breaking at spaces. */
    private void wrap(String paragraph) {
        // The 240-pixel screen less an 8-pixel margin on each side leaves 224 pixels.
        int width = 240 - 16;
        while (Layout.font.stringWidth(paragraph) > width) {
            int cut = paragraph.length();
            // cut never drops below 1, so even a single character wider than the line still moves
            // the loop forward.
            while (cut > 1 && Layout.font.substringWidth(paragraph, 0, cut) > width) {
                cut--;
            }
            // Breaks at the last space at or before cut when that space is past index 0; otherwise
            // the word itself is cut. Example: a fitting prefix of 30 characters with a space at
            // 24 stores characters 0 to 23, and the wrap continues on the trimmed rest.
            int space = paragraph.lastIndexOf(' ', cut);
            cut = space > 0 ? space : cut;
            lines.addElement(paragraph.substring(0, cut));
            paragraph = paragraph.substring(cut).trim();
        }
        lines.addElement(paragraph);
    }

    protected void paint(Graphics g) {
        Painter.fillRect(g, backColor, 0, 0, getWidth(), getHeight());
        Painter.drawString(g, name, 120, 10, Graphics.TOP | Graphics.HCENTER, textColor);
        int y = 20 + Layout.lineHeight;
        for (int i = 0; i < lines.size(); i++, y += Layout.lineHeight) {
            Painter.drawString(g, (String) lines.elementAt(i), 8, y, Graphics.TOP | Graphics.LEFT, textColor);
        }
        Painter.drawString(g, charge, 8, y + Layout.lineHeight, Graphics.TOP | Graphics.LEFT, textColor);
        Painter.drawSoftKeys(g);
    }

    protected void keyPressed(int keyCode) {
        PurchaseScreen screen = PurchaseScreen.getInstance();
        if (keyCode == -6) {
            PurchaseScreen.pendingText = SHORT_CODE;
            PurchaseScreen.pendingPayload = text;
            screen.setMode(5);
        } else if (keyCode == -7) {
            if (screen.phase == 0) {
                screen.setMode(0);
            } else {
                screen.pendingExit = true;
            }
        } else {
            return;
        }
        Display.getDisplay(Midlet.instance).setCurrent(GameCanvas.getInstance());
    }
}
