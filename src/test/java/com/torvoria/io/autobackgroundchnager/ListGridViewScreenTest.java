/*
 * Drives the home grid screen through Robolectric and checks where each tile, dialog button and
 * result leads. Helpers start the screen with its launch intents cleared, tap a tile and let
 * posted work run, and find dialog buttons by their text, so each test reads only the intents it
 * causes. Started activities are read back from the shadow's queue, and results are pushed in with
 * receiveResult to follow chains such as pick, cut-out and blur. Posted main-looper work, such as
 * an ad closing, runs only when idle() from MainActivityTest is called or tasks are run one at a
 * time.
 */
package com.torvoria.io.autobackgroundchnager;

import static com.torvoria.io.autobackgroundchnager.MainActivityTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import app.ui.main.screen.segmentation.ModelLoader;
import app.ui.main.screen.segmentation.SegmentationModel;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.torvoria.io.autobackgroundchnager.collage.CollageDesignsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListGridViewScreenTest {
    /**
     * Builds and resumes the home screen, then drops the activities it started on the way, so a
     * test's first getNextStartedActivity call returns only what that test caused.
     */
    static ListGridViewScreen start() {
        ListGridViewScreen home = Robolectric.buildActivity(ListGridViewScreen.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Taps a tile and lets the interstitial it shows close; returns the source dialog. */
    static AlertDialog source(ListGridViewScreen home, int tile) {
        home.gridView.performItemClick(null, tile, tile);
        idle();
        // Anything started during the tap and the idle is dropped, so the next intent the caller
        // reads comes from the dialog's buttons.
        shadowOf(home).clearNextStartedActivities();
        // getLatestAlertDialog gives the most recently created AlertDialog, or null if none was
        // shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Returns the first view in the dialog's window whose text contains the given text, matched
     * without regard to case; if nothing matches, found.get(0) throws IndexOutOfBoundsException.
     */
    static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void homeShowsSixTilesSetsTheDailyAlarmAndAsksForPermissions() {
        ListGridViewScreen home = start();
        // The grid must hold exactly six tiles, and each tile's icon must be built from the
        // resource at the same index of gridIcons.
        assertEquals(6, home.gridView.getAdapter().getCount());
        for (int tile = 0; tile < 6; tile++) {
            ImageView icon = home.gridView.getAdapter().getView(tile, null, home.gridView).findViewById(R.id.icon);
            assertEquals(home.gridIcons[tile], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the alarm repeats once a day.
        assertEquals(24 * 60 * 60 * 1000L, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The first trigger must fall on 9:00 and lie after now but at most one interval ahead,
        // which makes it the next 9:00: at 10:30 that is tomorrow's 9:00, 22.5 hours later; at
        // 8:00 it is today's, one hour later.
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + alarm.interval);
        // The alarm's PendingIntent must carry request code 1010 and target AlarmReceiver.
        assertEquals(1010, shadowOf(alarm.operation).getRequestCode());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // On start the screen must ask for storage write, storage read and camera, in that order,
        // under request code 555.
        assertEquals(555, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void galleryPicksRouteEachToolTileToItsScreenAndTheCutOutOnToBlur() {
        // Indexed by tile number; index 1 is null because the collage tile is checked in its own
        // test and the loop below skips it.
        Class<?>[] screens = {CutOutActivity.class, null, SketchActivity.class, CartoonActivity.class,
                BlurActivity.class, MirrorActivity.class};
        ListGridViewScreen home = start();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        for (int tile : new int[]{0, 2, 3, 4, 5}) {
            AlertDialog dialog = source(home, tile);
            assertTrue(dialog.isShowing());
            button(dialog, "GALLERY").performClick();
            assertFalse(dialog.isShowing());
            IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(100, pick.requestCode);
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());

            // The picked URI comes back as the pick's result, after which the screen must start
            // that tile's own screen for a result.
            shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            IntentForResult routed = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(screens[tile].getName(), routed.intent.getComponent().getClassName());
            if (tile == 0) {
                // The cut-out tile differs from the rest: request code 368, the URI as a
                // parcelable source extra and crop on, while the other tiles get the URI as an
                // img_uri string.
                assertEquals(368, routed.requestCode);
                assertEquals(picked, routed.intent.getParcelableExtra("CUTOUT_EXTRA_SOURCE"));
                assertTrue(routed.intent.getBooleanExtra("CUTOUT_EXTRA_CROP", false));
                // The cut-out's result goes on to Blur as a 512x512 WEBP.
                shadowOf(home).receiveResult(routed.intent, Activity.RESULT_OK,
                        new Intent().putExtra("CUTOUT_EXTRA_RESULT", picked));
                // The "image" bytes are decoded with BitmapFactory, so the check covers the
                // encoded size and not just that some bytes were sent.
                Intent blur = shadowOf(home).getNextStartedActivityForResult().intent;
                assertEquals(BlurActivity.class.getName(), blur.getComponent().getClassName());
                byte[] image = blur.getByteArrayExtra("image");
                Bitmap decoded = BitmapFactory.decodeByteArray(image, 0, image.length);
                assertEquals(512, decoded.getWidth());
                assertEquals(512, decoded.getHeight());
            } else {
                assertEquals(picked.toString(), routed.intent.getStringExtra("img_uri"));
            }
            // Each pick must start exactly one follow-on screen; a leftover intent fails here
            // instead of leaking into the next tile's checks.
            assertNull(shadowOf(home).getNextStartedActivityForResult());
        }
    }

    @Test
    public void collageTileOpensTheDesignListOnceTheAdCloses() {
        ListGridViewScreen home = start();
        // Tapping the collage tile must start nothing at first; the design list opens only once
        // idle() has run the posted work.
        home.gridView.performItemClick(null, 1, 1);
        assertNull(shadowOf(home).getNextStartedActivity());
        idle();
        assertEquals(CollageDesignsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraGetsItsListenerAfterTheAdThenAsksOrCapturesIntoImageJpg() throws Exception {
        ListGridViewScreen home = start();
        home.gridView.performItemClick(null, 3, 3);
        // Runs main-looper tasks one by one, at most ten, until the source dialog appears, so the
        // CAMERA button can be inspected before the rest of the posted work runs.
        for (int task = 0; task < 10 && ShadowAlertDialog.getLatestAlertDialog() == null; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View camera = button(dialog, "CAMERA");
        // Until that remaining work runs, the CAMERA button has no click listener.
        assertFalse(camera.hasOnClickListeners());
        idle();
        // Without the camera permission the click must request it under code 1001, dismiss the
        // dialog and start no activity.
        camera.performClick();
        assertEquals(1001, shadowOf(home).getLastRequestedPermission().requestCode);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Once camera is granted, a fresh tap on tile 3 goes through source() and its CAMERA
        // button starts the capture for request code 200.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        button(source(home, 3), "CAMERA").performClick();
        IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(200, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture must target image.jpg at the external storage root, passed as a file URI in
        // EXTRA_OUTPUT.
        File photo = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        assertEquals(Uri.fromFile(photo), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // No camera app runs under Robolectric, so the test writes a 40 by 30 JPEG to that file
        // itself and then returns RESULT_OK with a null data intent; the screen can only use the
        // file.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent routed = shadowOf(home).getNextStartedActivity();
        assertEquals(CartoonActivity.class.getName(), routed.getComponent().getClassName());
        // The photo must reach Cartoon as a content URI under the media store's external images
        // URI, not as the file URI.
        assertTrue(routed.getStringExtra("img_uri").startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void backOffersRatingToTheStoreExitThroughTheReviewAndClose() {
        ListGridViewScreen home = start();
        home.onBackPressed();
        // Back on home must show the rating dialog instead of leaving.
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar stars = rate.findViewById(R.id.RatingBar);
        // A 5-star rating must open the app's store page through its market URI.
        stars.setRating(5);
        assertEquals(Uri.parse("market://details?id=com.torvoria.io.autobackgroundchnager"),
                shadowOf(home).getNextStartedActivity().getData());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for a start that
        // no activity resolves; only the web store intent is given a ResolveInfo, and the 3-star
        // rating must end on that web URI.
        shadowOf(home.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.torvoria.io.autobackgroundchnager"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        stars.setRating(3);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
        // Checking is switched off again so later starts in this test need not resolve.
        shadowOf(home.getApplication()).checkActivities(false);

        // The close button must dismiss the dialog without finishing home.
        rate.findViewById(R.id.btnCloseDialog).performClick();
        assertFalse(rate.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        idle();
        // No store app here: the app's own review manager fails its request and home stays.
        assertFalse(home.isFinishing());
        // FakeReviewManager completes the review flow without a store app, so the same Exit path
        // must now finish home.
        home.reviewManager = new FakeReviewManager(home);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void modelLoadWithStorageGrantedEndsWithNoModel() {
        AtomicInteger loads = new AtomicInteger();
        // Every AsyncTask now runs inline on the calling thread and is counted, so the count shows
        // how many model loads start.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            loads.incrementAndGet();
            task.run();
        });
        SegmentationModel model = (SegmentationModel) ModelLoader.getModel();
        // Clearing modelBuffer on the instance ModelLoader returns lets the test see afterwards
        // whether any load filled it.
        model.modelBuffer = null;
        // Write storage is granted before start so the screen's load runs with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListGridViewScreen home = start();
        idle();
        // Exactly one load task must run, both buffers must stay null, and the screen must stay
        // open.
        assertEquals(1, loads.get());
        assertNull(model.modelBuffer);
        assertNull(model.inputBuffer);
        assertFalse(home.isFinishing());
    }
}
