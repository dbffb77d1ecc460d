/*
 * Exercises the mirror activity on the picture from EffectPictures.pictureUri(), with
 * EffectPictures.Media registered as a shadow. AsyncTasks run inline, so a mirror render finishes
 * inside the click that starts it, and the tests only idle the looper for posted UI work and ad
 * callbacks. The tests check the three mirror layouts by sampling one pixel per image view, check
 * pinch zoom on all five image views, and check that saving waits for the ad, then writes and
 * opens the list screen.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EffectPictures.Media.class)
public class MirrorActivityTest {
    private MirrorActivity activity;
    /**
     * Event clock for synthetic touches; each event adds 20 ms, so the gesture handling sees event
     * times that only increase.
     */
    private long time;

    @Before
    public void start() throws Exception {
        // Replacing the AsyncTask executor with Runnable::run makes each background task run
        // synchronously wherever it is executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class)
                .putExtra("img_uri", EffectPictures.pictureUri());
        activity = Robolectric.buildActivity(MirrorActivity.class, intent).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One pixel at (5, 5) is enough because the asserted colours differ between the original
     * picture and each of its flips.
     */
    private int pixel(ImageView view) {
        return EffectPictures.shown(view).getPixel(5, 5);
    }

    @Test
    public void mirrorModesFlipTheOriginalAndTheThirdWaitsForTheAd() {
        // The first mode leaves the original in the copy and a flip in the mirror view, and
        // switches the button to its chosen icon.
        click(R.id.mirrorButton);
        assertEquals(EffectPictures.BLUE, pixel(activity.mirrorImage));
        assertEquals(EffectPictures.RED, pixel(activity.actualImageCopy));
        assertEquals(R.drawable.mirrorc_c, shadowOf(activity.mirrorButton.getDrawable()).getCreatedFromResId());

        // Zoom progress 2 moves the two halves apart by the same 49 px in opposite directions.
        activity.zoomSeekBar.setProgress(2);
        assertEquals(-49f, activity.mirrorImage.getX(), 0);
        assertEquals(49f, activity.actualImageCopy.getX(), 0);

        // The second mode hides the first mode's mirror view and fills the horizontal pair
        // instead.
        click(R.id.mirrorButtonHorOutside);
        assertEquals(View.GONE, activity.mirrorImage.getVisibility());
        assertEquals(EffectPictures.GREEN, pixel(activity.mirrorImageHor));
        assertEquals(EffectPictures.RED, pixel(activity.actualImageCopyHor));

        // Third mirror click: the interstitial shows and the task starts when it closes.
        activity.findViewById(R.id.mirrorButtonVerOutside).performClick();
        // flippedUri is still null right after the click; only the idle below lets the ad close,
        // so the task runs and the pair shows the picture flipped the other way.
        assertNull(activity.flippedUri);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EffectPictures.RED, pixel(activity.mirrorImage));
        assertEquals(EffectPictures.BLUE, pixel(activity.actualImageCopy));
    }

    /**
     * Builds one finger per x value, all at y 100, with pointer ids equal to their index; downTime
     * is 0 and the event time comes from the shared clock.
     */
    private MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        time += 20;
        return MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void pinchZoomScalesAllFiveImagesBetweenOneAndFive() {
        activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // Pointer index 1, shifted into the action's index bits, marks the second finger coming
        // down 200 px from the first.
        activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300));
        // Spreading the fingers to 400 and then 4000 px apart zooms far past the limit, so all
        // five views must stop at scale 5.
        activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 400));
        activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 4000));
        for (View view : new View[] {activity.actualImage, activity.mirrorImage, activity.actualImageCopy,
                activity.mirrorImageHor, activity.actualImageCopyHor}) {
            assertEquals(5f, view.getScaleX(), 0);
            assertEquals(5f, view.getScaleY(), 0);
        }
        // Pinching back to 400 px apart shrinks the spread tenfold, and the scale must stop at 1
        // rather than go lower.
        activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 400));
        assertEquals(1f, activity.mirrorImageHor.getScaleX(), 0);
    }

    @Test
    public void saveDrawsTheFrameToPngAfterTheAd() throws Exception {
        EffectPictures.saveFailsWithoutTheFolder(activity);
        long since = System.currentTimeMillis();
        // The save menu item only starts the ad. savedSince must give 0 before the looper runs and
        // 1 after, so the write happens only in a posted callback.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(0, EffectPictures.savedSince(since, activity.frameLayout));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, EffectPictures.savedSince(since, activity.frameLayout));
        // After writing, the activity starts ListGridViewScreen.
        assertEquals(ListGridViewScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
