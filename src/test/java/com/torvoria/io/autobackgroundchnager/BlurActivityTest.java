/*
 * Runs BlurActivity under Robolectric with native graphics and the EffectPictures media shadow, so
 * pictures can be read from a URI. start builds the activity, sets it up and lets the main looper
 * settle. drag imitates a user releasing a bar. The tests cover the blur strength and size bars, a
 * side that scales below one pixel, an unreadable picture, the shape buttons and the ShapeLayout
 * cut-out, and saving.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EffectPictures.Media.class)
public class BlurActivityTest {
    @Before
    public void runTasksInPlace() {
        // Makes blur tasks run at once on the calling thread, so the blurred bitmap is in place
        // when the next assertion reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static BlurActivity start(Intent intent) {
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone reports no end of drag. The listener's onStopTrackingTouch is called
        // by hand, as when a finger lifts.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void encodedCutOutIsBlurredThroughImageBlurrerAndStrengthZeroHidesTheBlur() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        EffectPictures.picture().compress(Bitmap.CompressFormat.WEBP, 100, bytes);
        BlurActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("image", bytes.toByteArray()));
        assertEquals(60, EffectPictures.shown(activity.actualImage).getWidth());
        // Strength 25 on a copy scaled to fit 800.
        assertEquals(25, activity.blurrer.radius);
        // The copy fits a longest side of 800 and keeps the aspect ratio, so its height is 800
        // times the source height divided by the width of 60. That gives 533.
        assertEquals(800, EffectPictures.shown(activity.blurredImage).getWidth());
        assertEquals(533, EffectPictures.shown(activity.blurredImage).getHeight());

        // At strength 0 the shaped blur layer is hidden entirely.
        drag(activity.radiusSeekBar, 0);
        assertEquals(View.GONE, activity.shapeLayout.getVisibility());
        // The size bar still blurs at strength 0: radius 1, and size 0 keeps the source size.
        drag(activity.imageSizeSeekBar, 0);
        assertEquals(1, activity.blurrer.radius);
        assertEquals(60, EffectPictures.shown(activity.blurredImage).getWidth());
        // Size 0 leaves no number after the label's "Size " text.
        assertEquals("Size ", activity.sizeLabel.getText().toString());

        drag(activity.radiusSeekBar, 10);
        assertEquals(View.VISIBLE, activity.shapeLayout.getVisibility());
        assertEquals(10, activity.blurrer.radius);
    }

    @Test
    public void aSideThatScalesToZeroKeepsOnePixel() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(2000, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        BlurActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("image", bytes.toByteArray()));
        // 2000 by 1 fitted to 800 wide gives a height of 1 × 800 / 2000 = 0.4, which would round
        // to 0. The blur keeps at least one pixel.
        assertEquals(800, EffectPictures.shown(activity.blurredImage).getWidth());
        assertEquals(1, EffectPictures.shown(activity.blurredImage).getHeight());
    }

    @Test
    public void anUnreadablePictureLeavesTheScreenEmpty() throws Exception {
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "no picture".getBytes());
        BlurActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("img_uri", Uri.fromFile(notes).toString()));
        drag(activity.radiusSeekBar, 10);
        // A text file given as img_uri yields no bitmap. Later drags still draw nothing, and the
        // activity stays open.
        assertNull(activity.blurredImage.getDrawable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shapeButtonsCutTheirShapeFromTheBlurAndKeepEachSize() throws Exception {
        BlurActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("img_uri", EffectPictures.pictureUri()));
        assertEquals(EffectPictures.RED, EffectPictures.shown(activity.actualImage).getPixel(10, 10));

        activity.circleButton.performClick();
        assertEquals("circle", activity.shapeLayout.getType());
        assertEquals(250, activity.shapeSizeSeekBar.getProgress());
        assertEquals(R.drawable.ic_circle_c, shadowOf(activity.circleButton.getDrawable()).getCreatedFromResId());
        // Setting the shape bar directly goes through its listener and becomes the circle's
        // radius.
        activity.shapeSizeSeekBar.setProgress(40);
        assertEquals(40, activity.shapeLayout.circleRadius);

        activity.squareButton.performClick();
        assertEquals(500, activity.shapeSizeSeekBar.getProgress());
        activity.circleButton.performClick();
        // Switching back to the circle restores 40, not the starting 250, so each shape keeps its
        // own size.
        assertEquals(40, activity.shapeSizeSeekBar.getProgress());

        // The blurred layer (a plain green one here) has a circle of radius 40 cut out of its centre.
        Bitmap green = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        green.eraseColor(EffectPictures.GREEN);
        activity.blurredImage.setImageBitmap(green);
        View layer = activity.shapeLayout;
        layer.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 200, 200);
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(drawn));
        // The layer is 200 by 200, so its centre is (100,100). Point (100,62) lies 38 from the
        // centre, inside the radius of 40, and is transparent. Point (100,50) lies 50 away and
        // still shows green.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(100, 62));
        assertEquals(EffectPictures.GREEN, drawn.getPixel(100, 50));
    }

    @Test
    public void saveWritesTheFrameAsPngAndGoesHome() throws Exception {
        BlurActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("img_uri", EffectPictures.pictureUri()));
        EffectPictures.saveFailsWithoutTheFolder(activity);
        long since = System.currentTimeMillis();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Exactly one file is written by the save. The first broadcast is the media scan, and the
        // next started activity is the home grid.
        assertEquals(1, EffectPictures.savedSince(since, activity.frameLayout));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(ListGridViewScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
