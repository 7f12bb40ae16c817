/*
 * Holds an atlas image and the frame, module and sequence byte tables a sprite is drawn from, plus
 * an extra object and paused and running flags; subclasses supply onData, onTick and isDone.
 */
import javax.microedition.lcdui.Image;

/**
 * A sprite drawn from an atlas image by its frame, module and sequence tables.
 */
public abstract class AnimatedSprite {

    public Image atlas;
    public byte[][] frames;
    public byte[][][] modules;
    public byte[][] sequences;
    public Object extra;
    public boolean paused = false;
    public boolean running = false;

    protected AnimatedSprite(Image atlas, byte[][] frames, byte[][][] modules, byte[][] sequences, Object extra) {
        this.atlas = atlas;
        this.frames = frames;
        this.modules = modules;
        this.sequences = sequences;
        this.extra = extra;
    }

    public abstract void onData(byte[] payload);

    public abstract void onTick();

    public abstract boolean isDone();
}
