package app.ui.main.screen.segmentation;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.util.Random;

/**
 * The segmentation model's state: the mapped model file, its input and output buffers, the
 * per-pixel classes and one colour per class. modelBuffer stays null until a load succeeds.
 */
public class SegmentationModel extends ModelBase {
    public static Random random = new Random();
    public MappedByteBuffer modelBuffer;
    public ByteBuffer inputBuffer;
    public ByteBuffer outputBuffer;
    public int[][] segmentPixels;
    public int[] segmentColors;
}
