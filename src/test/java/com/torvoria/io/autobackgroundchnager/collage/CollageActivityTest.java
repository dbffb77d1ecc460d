/*
 * Drives CollageDesignsActivity and CollageActivity under Robolectric with native graphics, so the
 * drawn pixels of slots and snapshots can be read back. The helpers open a screen and drain the
 * main looper, fetch its single pager fragment, write a solid-colour PNG to the cache directory,
 * and fill a slot by tapping it and answering its GET_CONTENT picker. The tests cover picking a
 * design from the list, which fragment each position shows, the edit button appearing only after
 * every slot is filled, panning and pinching inside a slot, and the bitmap handed to
 * MainAvtivityCollage.
 */
package com.torvoria.io.autobackgroundchnager.collage;

import static com.torvoria.io.autobackgroundchnager.MainActivityTest.event;
import static com.torvoria.io.autobackgroundchnager.MainActivityTest.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.adapter.PagerAdapter;
import app.collage.design.*;

import com.torvoria.io.autobackgroundchnager.MainAvtivityCollage;
import com.torvoria.io.autobackgroundchnager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    /**
     * Runs every task already posted to the main looper. This includes the callbacks that the
     * InterstitialAd stub posts from show(), so work a screen defers until then has happened when
     * this returns.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CollageActivity open(Intent intent) {
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        // Without this idle, a screen that waits on a posted callback would still have an empty
        // pager when page() reads it.
        idle();
        return activity;
    }

    static CollageActivity open(int position) {
        return open(new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class).putExtra("imageposition", position));
    }

    static Fragment page(CollageActivity activity) {
        PagerAdapter adapter = (PagerAdapter) activity.viewPager.getAdapter();
        // Each design screen holds exactly one page, so a second fragment or an empty adapter
        // fails here.
        assertEquals(1, adapter.getCount());
        return adapter.getItem(0);
    }

    /**
     * Writes a 40x40 single-colour PNG and returns its file Uri, which the picker result hands
     * back as the chosen image. PNG is lossless, so the quality of 100 has no effect.
     */
    static Uri picture(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Sends a down and an up at the same point (5, 5) and the same time, with no move between
     * them. A view that treats an unmoved up as a click therefore sees a click, through the real
     * touch path rather than performClick().
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Taps the slot and answers its picker; returns the request code the slot used. */
    static int fill(CollageActivity activity, ImageView slot, int resultCode, Uri picked) {
        tap(slot);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The data Uri is sent even with RESULT_CANCELED, so the slot itself has to check the
        // result code before it takes the image.
        shadowOf(activity).receiveResult(pick.intent, resultCode, new Intent().setData(picked));
        // The low 16 bits are the code the caller chose; the upper bits are what the host activity
        // adds when a fragment starts the request. In the design 19 test, slot k reports k + 1:
        // first slot 1, fifth slot 5.
        return pick.requestCode & 0xffff;
    }

    @Test
    public void tappingADesignOpensItsScreenAndClosesTheList() {
        CollageDesignsActivity list = Robolectric.buildActivity(CollageDesignsActivity.class).setup().get();
        RecyclerView designs = list.findViewById(R.id.collageDesignsRecycler);
        // There are 28 designs, positions 0 to 27. Scrolling and idling first matter because the
        // RecyclerView only has a view holder for a laid-out position; otherwise
        // findViewHolderForAdapterPosition gives null.
        assertEquals(28, designs.getAdapter().getItemCount());
        designs.scrollToPosition(27);
        idle();
        designs.findViewHolderForAdapterPosition(27).itemView.performClick();
        assertTrue(list.isFinishing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(27, next.getIntExtra("imageposition", -1));

        CollageActivity screen = open(next);
        assertEquals(Design27Fragment.class, page(screen).getClass());
        // A non-null parent means the fragment's view was actually attached inside the pager, not
        // only created.
        assertNotNull(page(screen).getView().getParent());
        assertEquals("Create Collage", screen.toolbar.getTitle().toString());
        // Every ImageButton child of the toolbar is clicked, which includes the navigation (up)
        // button. That click must reopen the design list and finish the screen.
        for (int i = 0; i < screen.toolbar.getChildCount(); i++) {
            if (screen.toolbar.getChildAt(i) instanceof ImageButton) {
                screen.toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(CollageDesignsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachPositionShowsItsDesignWithOrWithoutAnInterstitial() {
        // The index in this array is the position passed as the "imageposition" extra, so the
        // order must match the screen's mapping from position to fragment.
        Class<?>[] designs = {Design0Fragment.class, Collage2Design1Fragment.class, DesignTwoFragment.class,
                DesignThreeFragment.class, DesignFourFragment.class, DesignFiveFragment.class, DesignSixFragment.class,
                DesignSevenFragment.class, Design8Fragment.class, Design9Fragment.class, Design10Fragment.class,
                Design11Fragment.class, Design12Fragment.class, Design13Fragment.class, Design14Fragment.class,
                Design15Fragment.class, Collage4Design16Fragment.class, Collage4Design17Fragment.class,
                Collage4Design18Fragment.class, Collage5Design19Fragment.class, Design20Fragment.class,
                Design21Fragment.class, Design22Fragment.class, Design23Fragment.class, Design24Fragment.class,
                Design25Fragment.class, Design26Fragment.class, Design27Fragment.class};
        // Every third opening waits for the interstitial to close before adding its page.
        for (int position = 0; position < 28; position++) {
            Fragment page = page(open(position));
            assertEquals(designs[position], page.getClass());
            assertNotNull(page.getView());
        }
    }

    @Test
    public void theEditButtonShowsOnlyOnceEverySlotHoldsAPickedImage() throws IOException {
        // Design 19 has five image slots and its own edit button.
        CollageActivity activity = open(19);
        View page = page(activity).getView();
        int[] slots = {R.id.design19firstimageviewID, R.id.design19secondimageviewID, R.id.design19thirdimageviewID,
                R.id.design19fourthimageviewID, R.id.design19fifthimageviewID};
        View edit = page.findViewById(R.id.design19editbuttonID);
        Uri picked = picture("slot.png", Color.GREEN);
        for (int k = 0; k < slots.length; k++) {
            ImageView slot = page.findViewById(slots[k]);
            // The last slot is first answered with a cancel. The edit button must stay gone even
            // though a Uri came back, and the OK fill that follows completes the set.
            if (k == slots.length - 1) {
                fill(activity, slot, Activity.RESULT_CANCELED, picked);
                assertEquals(View.GONE, edit.getVisibility());
            }
            assertEquals(View.GONE, edit.getVisibility());
            // The request code proves each slot asks with its own code. CENTER_CROP and a drawable
            // show the picked image was applied.
            assertEquals(k + 1, fill(activity, slot, Activity.RESULT_OK, picked));
            assertEquals(ImageView.ScaleType.CENTER_CROP, slot.getScaleType());
            assertNotNull(slot.getDrawable());
        }
        assertEquals(View.VISIBLE, edit.getVisibility());
    }

    @Test
    public void aSlotPansSidewaysAndZoomsInsideThePager() throws IOException {
        CollageActivity activity = open(13);
        ImageView slot = page(activity).getView().findViewById(R.id.design13thirdimageviewID);
        fill(activity, slot, Activity.RESULT_OK, picture("wide.png", Color.GREEN));
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        slot.getLocationInWindow(at);
        // These are window coordinates of the slot's centre. Events go to the decor view so they
        // pass through the pager and its intercept checks, as a real finger's would.
        float x = at[0] + slot.getWidth() / 2f, y = at[1] + slot.getHeight() / 2f;
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // The moves go to +20, +40 and +60. If the first 20 px fell inside the touch slop, the
        // next move would measure 40 from the unchanged start, so the picture shifts 60 px in
        // total either way.
        for (int dx = 20; dx <= 60; dx += 20) {
            root.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + dx, y));
        }
        root.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + 60, y));
        // The green picture filled the slot before the pan. After the 60 px shift right, column 45
        // is left uncovered while column 75 is still covered.
        assertTrue(pixel(slot, 45, slot.getHeight() / 2) != Color.GREEN);
        assertEquals(Color.GREEN, pixel(slot, 75, slot.getHeight() / 2));

        // Fingers twice as far apart double the picture about the slot's centre.
        float span = ViewConfiguration.get(activity).getScaledMinimumScalingSpan() / 2f + 10;
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x - span, y));
        root.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - span, y, x + span, y));
        for (float f : new float[]{1.3f, 2.6f}) {
            root.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x - span * f, y, x + span * f, y));
        }
        // Scaling about the centre pulls the picture's shifted left edge back past column 45, so
        // that column is green again.
        assertEquals(Color.GREEN, pixel(slot, 45, slot.getHeight() / 2));
    }

    @Test
    public void editSendsTheDesignSnapshotToTheCollageEditor() throws IOException {
        CollageActivity activity = open(0);
        View page = page(activity).getView();
        // Design 0 has two slots, here filled red (first) and blue (second).
        fill(activity, page.findViewById(R.id.design0firstimageviewID), Activity.RESULT_OK, picture("red.png", Color.RED));
        fill(activity, page.findViewById(R.id.design0secondimageviewID), Activity.RESULT_OK, picture("blue.png", Color.BLUE));
        View frame = page.findViewById(R.id.design0constraintlayoutID);
        page.findViewById(R.id.design0editbuttonID).performClick();
        // Edit must start MainAvtivityCollage with the design's pixels, PNG-decodable or not, in
        // the "Bitmap" extra, and finish this screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainAvtivityCollage.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        byte[] bytes = next.getByteArrayExtra("Bitmap");
        Bitmap snapshot = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A width equal to the constraint layout's width shows that the snapshot is of that frame.
        assertEquals(frame.getWidth(), snapshot.getWidth());
        int left = snapshot.getPixel(snapshot.getWidth() / 4, snapshot.getHeight() / 2);
        int right = snapshot.getPixel(snapshot.getWidth() * 3 / 4, snapshot.getHeight() / 2);
        // The left quarter must read as red and the right quarter as blue. The bounds leave room
        // for blending near the slot edges instead of demanding exact colours.
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);

        MainAvtivityCollage editor = Robolectric.buildActivity(MainAvtivityCollage.class, next).setup().get();
        // The editor must decode the same extra into intentBitmap with identical size and pixels.
        assertEquals(snapshot.getWidth(), editor.intentBitmap.getWidth());
        assertEquals(left, editor.intentBitmap.getPixel(snapshot.getWidth() / 4, snapshot.getHeight() / 2));
    }
}
