/*
 * Reads a binary sprite description from "<path>.hy" plus a matching image, and builds an
 * AnimatedSprite from them. The result has no per-frame behaviour: onData and onTick do nothing,
 * and isDone only reports the paused and running flags inherited from AnimatedSprite.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ResourceMap extends AnimatedSprite {

    private ResourceMap(Image atlas, byte[][] frameData, byte[][][] moduleData, byte[][] seqData) {
        super(atlas, frameData, moduleData, seqData, null);
    }

    @Override
	public final void onData(byte[] payload) {
    }

    @Override
	public final void onTick() {
    }

    /**
     * A paused sprite is never done. Otherwise it is done exactly when it is not running.
     */
    @Override
	public final boolean isDone() {
        if (paused) {
            return false;
        }
        if (!running) {
            return true;
        }
        return false;
    }

    /**
     * Reads, in order: a frame count with 4 signed bytes per frame, then a module-group count with
     * each group's record count and 4-byte records, then a sequence count with a run-length table
     * per sequence. All counts are unsigned, 0 to 255. It returns null on an IOException.
     */
    public static ResourceMap load(String path) {
        try {
            DataInputStream in = new DataInputStream(Midlet.instance.getClass().getResourceAsStream(path + ".hy"));
            int frameCount = in.readUnsignedByte();
            byte[][] frameData = new byte[frameCount][4];
            for (int f = 0; f < frameCount; ++f) {
                for (int j = 0; j < 4; ++j) {
                    frameData[f][j] = in.readByte();
                }
            }
            byte[][][] moduleData = new byte[in.readUnsignedByte()][][];
            for (int i = 0; i < moduleData.length; ++i) {
                int n = in.readUnsignedByte();
                moduleData[i] = new byte[n][4];
                for (int m = 0; m < n; ++m) {
                    for (int j = 0; j < 4; ++j) {
                        moduleData[i][m][j] = in.readByte();
                    }
                }
            }
            byte[][] seqData = new byte[in.readUnsignedByte()][];
            for (int i = 0; i < seqData.length; ++i) {
                int n = in.readUnsignedByte();
                byte[] table = new byte[n];
                int total = 0;
                for (int j = 0; j < n; ++j) {
                    table[j] = in.readByte();
                    // The first n/2 bytes of a table are run lengths, and the rest are values. For
                    // n = 4 and table {2, 3, 7, 9}, total is 5 and the sequence becomes {7, 7, 9,
                    // 9, 9}.
                    if (j >= (n >> 1)) {
                        continue;
                    }
                    total += table[j];
                }
                seqData[i] = new byte[total];
                int offset = 0;
                for (int run = 0; run < (n >> 1); ++run) {
                    for (int r = 0; r < table[run]; ++r) {
                        seqData[i][offset++] = table[(n >> 1) + run];
                    }
                }
            }
            in.close();
            Image atlas = ImageLoader.load(path);
            return new ResourceMap(atlas, frameData, moduleData, seqData);
        } catch (IOException ioe) {
            return null;
        }
    }
}
