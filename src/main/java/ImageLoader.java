import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

    /** The image at path; throws the IOException when it is missing. */
    public static Image load(String path) throws IOException {
        return Image.createImage(path);
    }
}
