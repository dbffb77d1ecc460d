/*
 * loadInBackground decodes the image and shrinks it to 257 × 257. It writes normalised RGB floats
 * into the model's input buffer and runs a TensorFlow Lite Interpreter. For each pixel it records
 * the highest-scoring class in segmentPixels and as a mask colour. It then scales the mask back to
 * the image size and draws the image over the mask with SRC_IN. All buffers and tables come from
 * the object returned by ModelLoader.getModel and are rewound before use.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;

import app.ui.loader.ContextLoader;
import app.ui.main.screen.segmentation.ModelLoader;
import app.ui.main.screen.segmentation.SegmentationModel;

import org.tensorflow.lite.Interpreter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the segmentation model (loaded by the home screen) over the image at uri and returns the
 * image, the class mask and the cut-out, in that order: the cut-out keeps every pixel the model
 * does not call background (class 0). Returns null while no model is loaded or the image cannot
 * be read.
 */
public class CutoutImageLoader extends ContextLoader<List<CutResult>> {
    /**
     * SIZE is the side of the square the model reads and writes; CLASSES is how many scores are
     * read for each output pixel.
     */
    public static final int SIZE = 257, CLASSES = 21;
    public final Uri uri;

    public CutoutImageLoader(Context context, Uri uri) {
        super(context);
        this.uri = uri;
    }

    @Override
    public List<CutResult> loadInBackground() {
        SegmentationModel model = (SegmentationModel) ModelLoader.getModel();
        if (model.modelBuffer == null) {
            return null;
        }
        Bitmap image = decode();
        if (image == null) {
            return null;
        }
        int[] pixels = new int[SIZE * SIZE];
        Bitmap.createScaledBitmap(image, SIZE, SIZE, true).getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        // Rewinding moves the write position back to 0, so the 257 × 257 × 3 floats fill the
        // buffer from its start on every load.
        model.inputBuffer.rewind();
        for (int pixel : pixels) {
            // Maps each channel from 0..255 to -1..1: 0 becomes -1, 255 becomes 1, and 127.5 would
            // be 0.
            model.inputBuffer.putFloat((Color.red(pixel) - 127.5f) / 127.5f);
            model.inputBuffer.putFloat((Color.green(pixel) - 127.5f) / 127.5f);
            model.inputBuffer.putFloat((Color.blue(pixel) - 127.5f) / 127.5f);
        }
        model.outputBuffer.rewind();
        // try-with-resources closes the interpreter after its one run, so every load builds a new
        // one from modelBuffer.
        try (Interpreter interpreter = new Interpreter(model.modelBuffer)) {
            interpreter.run(model.inputBuffer, model.outputBuffer);
        }
        int[] maskPixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int best = 0;
                // Byte offset into the output, where each pixel holds 21 four-byte floats; pixel x
                // = 2, y = 1 starts at (1 × 257 + 2) × 21 × 4 = 21756.
                int offset = (y * SIZE + x) * CLASSES * 4;
                for (int c = 1; c < CLASSES; c++) {
                    // The strict greater-than keeps the lower class on a tie, so a pixel whose
                    // scores are all equal stays class 0.
                    if (model.outputBuffer.getFloat(offset + c * 4) > model.outputBuffer.getFloat(offset + best * 4)) {
                        best = c;
                    }
                }
                model.segmentPixels[y][x] = best;
                maskPixels[y * SIZE + x] = model.segmentColors[best];
            }
        }
        Bitmap mask = Bitmap.createScaledBitmap(Bitmap.createBitmap(maskPixels, SIZE, SIZE, Bitmap.Config.ARGB_8888),
                image.getWidth(), image.getHeight(), false);
        Bitmap cutout = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cutout);
        // With SRC_IN each output pixel takes the image's colour and the mask's coverage, so what
        // stays visible depends on the alpha of the segmentColors entry for that pixel's class.
        canvas.drawBitmap(mask, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, 0, 0, paint);
        return Arrays.asList(new CutResult(image), new CutResult(mask), new CutResult(cutout));
    }

    /** The image at uri, or null when it cannot be read. */
    public Bitmap decode() {
        // A failed open or close gives null instead of throwing; decodeStream also returns null
        // for data it cannot decode, and loadInBackground treats both the same way.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
