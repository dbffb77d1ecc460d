/*
 * Blurs a bitmap on an AsyncTask worker and shows the result in an ImageView. The image is first
 * scaled so its sides fit maxSize, then run through RenderScript's intrinsic blur at the given
 * radius. The new bitmap is set on the view back on the main thread. The renderScript field is
 * assigned afresh and destroyed in every blur run.
 */
package app.image.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ImageBlurrer {

    public final Context context;

    /**
     * Passed straight to ScriptIntrinsicBlur.setRadius, whose accepted range tops out at 25, so
     * the default is the strongest blur.
     */
    public int radius;
    /**
     * Cap in pixels for the scaled image's sides; zero or less skips scaling.
     */
    public float maxSize;

    public RenderScript renderScript;

    public ImageBlurrer(Context context) {
        super();

        this.context = context;
        radius = 25;
        maxSize = 800f;
    }

    public abstract class ImageTask<T> extends AsyncTask<T, Void, Bitmap> {
        /**
         * Held weakly so a pending task does not keep the view alive; a cleared reference just
         * drops the result.
         */
        public final WeakReference<ImageView> imageRef;

        public ImageTask(ImageView imageView) {
            imageRef = new WeakReference<>(imageView);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (imageRef != null && bitmap != null) {
                final ImageView imageView = imageRef.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class BlurTask extends ImageTask<Bitmap> {

        public BlurTask(ImageView imageView) {
            super(imageView);
        }

        @Override
        public Bitmap doInBackground(Bitmap[] params) {
            Bitmap image = params[0];

            // Scale down to fit maxSize
            if (maxSize > 0) {
                float ratioX = maxSize / image.getWidth();
                float ratioY = maxSize / image.getHeight();
                // The smaller ratio makes both sides fit, e.g. 1600 x 1200 gives min(0.5, 0.667) =
                // 0.5, so 800 x 600. A smaller image gets a ratio above 1 and is scaled up.
                float ratio = Math.min(ratioX, ratioY);

                int width = Math.round(ratio * image.getWidth());
                int height = Math.round(ratio * image.getHeight());
                // A side that rounds to zero is kept at one pixel, as a bitmap needs both sides.
                if (width == 0 || height == 0) {
                    width = Math.max(width, 1);
                    height = Math.max(height, 1);
                }

                image = Bitmap.createScaledBitmap(image, width, height, true);
            }

            try {
                renderScript = RenderScript.create(context);
            } catch (Exception e) {
                // This runs on the worker thread, so the message is posted to the main thread, and
                // with no context there is nothing to blur: the view keeps its picture.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Render Script not Supported", Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }

            // The output bitmap matches the possibly scaled input in size and config, so the input
            // and output allocations line up.
            Bitmap result = Bitmap.createBitmap(
                    image.getWidth(), image.getHeight(), image.getConfig());
            Allocation input = Allocation.createFromBitmap(renderScript, image,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
            Allocation output = Allocation.createFromBitmap(renderScript, result);
            ScriptIntrinsicBlur script
                    = ScriptIntrinsicBlur.create(renderScript, input.getElement());

            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(result);

            renderScript.destroy();
            return result;
        }
    }

}
