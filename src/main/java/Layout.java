import javax.microedition.lcdui.Font;

/**
 * Sizes of the font the game draws with. offsetY shifts the 240×320 layout up where the screen
 * is less than 320 high.
 */
public final class Layout {

    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static int charWidth = font.charWidth('W');
    public static int lineHeight = font.getHeight();
    public static int offsetY;
}
