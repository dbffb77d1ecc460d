/*
 * Runs the cut-out flow end to end under Robolectric. CutOutActivity asks for storage permission
 * and hands the picked picture to the cropper; InitialCropActivity cuts it by auto, shape or
 * manual strokes; a second CutOutActivity edits layers and saves a PNG that PreviewActivity shows.
 * The static helpers chain these screens, each building its activity from the intent the previous
 * one started, while MainActivityTest supplies touches, clicks, pixel reads and PNG listings. The
 * screens hand bitmaps to each other through AppConfig's static fields. Drawer items are picked by
 * position: 0 eraser, 1 background, 2 text, 3 emoji, 4 sticker sheet, 5 background seek bar, 6
 * faded edges.
 */
package com.torvoria.io.autobackgroundchnager;

import static com.torvoria.io.autobackgroundchnager.MainActivityTest.click;
import static com.torvoria.io.autobackgroundchnager.MainActivityTest.idle;
import static com.torvoria.io.autobackgroundchnager.MainActivityTest.pixel;
import static com.torvoria.io.autobackgroundchnager.MainActivityTest.pngs;
import static com.torvoria.io.autobackgroundchnager.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.ShadowDrawable;
import app.ui.AddTextDialogFragment;
import app.ui.ToolType;
import app.ui.config.AppConfig;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * NATIVE graphics gives real pixels for getPixel, compress and decode; the Media shadow makes
 * MediaStore.Images.Media.getBitmap decode the Uri's contents.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EffectPictures.Media.class)
public class CutOutActivityTest {

    @Before
    public void clear() {
        // These AppConfig fields are static, so without this reset a bitmap or offset left by an
        // earlier test could be read by the next one.
        AppConfig.sourceBitmap = AppConfig.workingBitmap = AppConfig.croppedBitmap = AppConfig.exportBitmap = null;
        AppConfig.touchOffset = 0;
    }

    /** A 120x80 picture, red on the left half and blue on the right. */
    static Uri picture() throws IOException {
        // The red/blue boundary at x = 60 is what the later checks 20 px left and right of centre
        // tell apart.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 60; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // Written as a PNG into the app cache and passed as a file Uri, so the activity reads the
        // bytes back as it would a picked image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** CutOutActivity as the home screen starts it, with the cropper's answer delivered. */
    static CutOutActivity crop() throws IOException {
        // With CUTOUT_EXTRA_CROP set to true, the activity asks for permission and then starts the
        // cropper.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutOutActivity.class)
                .putExtra("CUTOUT_EXTRA_SOURCE", picture()).putExtra("CUTOUT_EXTRA_CROP", true);
        CutOutActivity activity = Robolectric.buildActivity(CutOutActivity.class, intent).setup().get();
        // The first step must be a permission request with code 1. The grant is made on the shadow
        // application and then reported by calling the callback directly, where 0 is
        // PackageManager.PERMISSION_GRANTED.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The cropper is started for a result with code 203. A real CropImageActivity is built
        // from that intent, and the result code and data it holds after setup are delivered back
        // to this activity.
        assertEquals(203, request.requestCode);
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get());
        shadowOf(activity).receiveResult(request.intent, cropper.getResultCode(), cropper.getResultIntent());
        return activity;
    }

    static InitialCropActivity initialCrop() throws IOException {
        Intent next = shadowOf(crop()).getNextStartedActivity();
        // visible() attaches the window so that views are laid out before tests read sizes and
        // pixels.
        InitialCropActivity activity = Robolectric.buildActivity(InitialCropActivity.class, next).setup().visible().get();
        idle();
        return activity;
    }

    static CutOutActivity editor(InitialCropActivity crop) {
        // Done starts the next CutOutActivity, whose intent is built into a visible activity in
        // the same way as the crop screen.
        crop.doneButton.performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        CutOutActivity activity = Robolectric.buildActivity(CutOutActivity.class, next).setup().visible().get();
        idle();
        return activity;
    }

    /**
     * Returns the bitmap of the first photoEditorView child tagged ToolType.IMAGE, or null when no
     * child has that tag. The tag is compared by identity, which holds for enum constants; the
     * casts assume an ImageView with a BitmapDrawable.
     */
    static Bitmap layer0(CutOutActivity activity) {
        for (int i = 0; i < activity.photoEditorView.getChildCount(); i++) {
            View child = activity.photoEditorView.getChildAt(i);
            if (child.getTag() == ToolType.IMAGE) {
                return ((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap();
            }
        }
        return null;
    }

    static void release(SeekBar bar, int progress) {
        // setProgress does not call onStopTrackingTouch, so the listener's stop callback is
        // invoked directly with the same bar.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * One horizontal stroke at height y: down at xs[0], a move to each later x, then up at the
     * last x. xs needs at least one value; with a single value the stroke is a down and an up at
     * one point.
     */
    static void stroke(View view, float y, float... xs) {
        touch(view, MotionEvent.ACTION_DOWN, xs[0], y);
        for (int i = 1; i < xs.length; i++) {
            touch(view, MotionEvent.ACTION_MOVE, xs[i], y);
        }
        touch(view, MotionEvent.ACTION_UP, xs[xs.length - 1], y);
    }

    /** Runs the drawer's slide: with no frames drawn here, its scroller is stepped by hand. */
    static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms advance one second of main-looper time, which is enough here for
        // the drawer to finish opening or closing.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void cropResultBecomesTheSourceAndOpensInitialCrop() throws IOException {
        CutOutActivity activity = crop();
        // The cropper's result becomes AppConfig.sourceBitmap: the full 120x80 picture with both
        // halves' colours unchanged.
        assertEquals(120, AppConfig.sourceBitmap.getWidth());
        assertEquals(Color.RED, AppConfig.sourceBitmap.getPixel(10, 10));
        assertEquals(Color.BLUE, AppConfig.sourceBitmap.getPixel(110, 70));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InitialCropActivity.class.getName(), next.getComponent().getClassName());
        // After handing on, the first CutOutActivity finishes. InitialCropActivity then previews
        // the very same Bitmap object and uses it as workingBitmap.
        assertTrue(activity.isFinishing());
        InitialCropActivity crop = Robolectric.buildActivity(InitialCropActivity.class, next).setup().get();
        assertSame(AppConfig.sourceBitmap, ((BitmapDrawable) crop.previewView.getDrawable()).getBitmap());
        assertSame(AppConfig.sourceBitmap, AppConfig.workingBitmap);
    }

    @Test
    public void autoWithoutModelShowsTheKeptCutOutAndDoneOpensTheEditorOnIt() throws IOException {
        // A cropped bitmap already present when the flow starts is neither cleared nor replaced,
        // and the auto button previews it as it is.
        Bitmap kept = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        AppConfig.croppedBitmap = kept;
        InitialCropActivity crop = initialCrop();
        assertSame(kept, AppConfig.croppedBitmap);
        crop.autoCropButton.performClick();
        assertSame(kept, ((BitmapDrawable) crop.previewView.getDrawable()).getBitmap());
        CutOutActivity editor = editor(crop);
        // The editor puts that same instance both in its image layer and in drawView, over a
        // checkerboard background.
        assertSame(kept, layer0(editor));
        assertSame(kept, editor.drawView.bitmap);
        assertTrue(editor.photoEditorView.getSource().getBackground() instanceof top.defaults.checkerboarddrawable.CheckerboardDrawable);
    }

    @Test
    public void shapesClipTheSourceToTheirPaths() throws IOException {
        InitialCropActivity crop = initialCrop();
        // Each shape replaces workingBitmap with a clipped version, where 0 reads as fully
        // transparent. The square leaves x = 10 outside, the circle clears the point (25,10), and
        // the rectangle clears row 1 but keeps (10,40).
        crop.shapeCropButton.performClick();
        assertEquals(View.VISIBLE, crop.shapesContainer.getVisibility());
        crop.squareLayout.performClick();
        assertEquals(0, AppConfig.workingBitmap.getPixel(10, 40));
        assertEquals(Color.RED, AppConfig.workingBitmap.getPixel(30, 40));
        crop.circleLayout.performClick();
        assertEquals(0, AppConfig.workingBitmap.getPixel(25, 10));
        assertEquals(Color.RED, AppConfig.workingBitmap.getPixel(30, 40));
        crop.rectLayout.performClick();
        assertEquals(0, AppConfig.workingBitmap.getPixel(10, 1));
        assertEquals(Color.RED, AppConfig.workingBitmap.getPixel(10, 40));
        // The preview always shows the latest workingBitmap instance.
        assertSame(AppConfig.workingBitmap, ((BitmapDrawable) crop.previewView.getDrawable()).getBitmap());
    }

    @Test
    public void manualStrokesEraseAboveTheFingerAndUndoRedoInOrder() throws IOException {
        InitialCropActivity crop = initialCrop();
        crop.manualCropButton.performClick();
        idle();
        // Width 50 and offset 40 are set. Both strokes then erase 40 px above the finger: the rows
        // checked are 90 - 40 = 50 and 170 - 40 = 130, while row 90 itself stays red.
        release(crop.findViewById(R.id.strokeBar), 50);
        release(crop.findViewById(R.id.offsetBar), 40);
        View undo = crop.findViewById(R.id.undo), redo = crop.findViewById(R.id.redo);
        stroke(crop.drawView, 90, 30, 60, 100);
        stroke(crop.drawView, 170, 30, 60, 100);
        assertEquals(0, pixel(crop.drawView, 60, 50));
        assertEquals(Color.RED, pixel(crop.drawView, 60, 90));
        assertEquals(0, pixel(crop.drawView, 60, 130));
        // Undo removes only the last stroke, so row 130 turns red again while row 50 stays clear,
        // and redo becomes enabled and erases row 130 again.
        undo.performClick();
        assertEquals(Color.RED, pixel(crop.drawView, 60, 130));
        assertEquals(0, pixel(crop.drawView, 60, 50));
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(0, pixel(crop.drawView, 60, 130));
        // The editor's image layer carries the manual cut, checked at the same points as on the
        // crop view.
        CutOutActivity editor = editor(crop);
        assertEquals(0, layer0(editor).getPixel(60, 50));
        assertEquals(Color.RED, layer0(editor).getPixel(60, 90));
    }

    @Test
    public void editorEraserClearsATouchedColourWithUndoRedoDoneAndReset() throws IOException {
        // Any AsyncTask the editor starts runs inside the call that starts it, so its result is
        // ready for the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CutOutActivity editor = editor(initialCrop());
        // The fab opens the drawer, and item 0 shows the eraser's gesture layout with its done
        // button.
        editor.fab.performClick();
        click(editor.findViewById(R.id.rvDrawer), 0);
        assertEquals(View.VISIBLE, editor.gestureViewLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.doneButton.getVisibility());
        editor.findViewById(R.id.auto_clear_button).performClick();
        DrawView drawView = editor.drawView;
        // Centre of the draw view: 20 px to the left falls on red and 20 px to the right on blue.
        int x = drawView.getWidth() / 2, y = drawView.getHeight() / 2;
        assertEquals(Color.RED, drawView.bitmap.getPixel(x - 20, y));
        // One touch in auto-clear mode clears the touched colour and leaves the blue half; undo
        // and redo then switch that clearing off and on.
        touch(drawView, MotionEvent.ACTION_DOWN, x - 20, y);
        idle();
        assertEquals(0, drawView.bitmap.getPixel(x - 20, y));
        assertEquals(Color.BLUE, drawView.bitmap.getPixel(x + 20, y));
        editor.findViewById(R.id.undo).performClick();
        assertEquals(Color.RED, drawView.bitmap.getPixel(x - 20, y));
        editor.findViewById(R.id.redo).performClick();
        assertEquals(0, drawView.bitmap.getPixel(x - 20, y));
        // Done hides the eraser and writes its result into the image layer.
        editor.doneButton.performClick();
        assertEquals(View.GONE, editor.gestureViewLayout.getVisibility());
        assertEquals(0, layer0(editor).getPixel(x - 20, y));
        assertEquals(Color.BLUE, layer0(editor).getPixel(x + 20, y));
        // Reset drops the erasing done since the eraser opened.
        click(editor.findViewById(R.id.rvDrawer), 0);
        editor.findViewById(R.id.auto_clear_button).performClick();
        touch(drawView, MotionEvent.ACTION_DOWN, x + 20, y);
        idle();
        assertEquals(0, drawView.bitmap.getPixel(x + 20, y));
        // Reset brings back the blue erased since the eraser reopened. The red cleared and
        // committed by the earlier done stays transparent.
        editor.resetButton.performClick();
        assertEquals(Color.BLUE, layer0(editor).getPixel(x + 20, y));
        assertEquals(0, layer0(editor).getPixel(x - 20, y));
    }

    @Test
    public void backgroundAndBlurKeepTheErasureThroughEraserTextAndSave() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CutOutActivity editor = editor(initialCrop());
        RecyclerView drawer = editor.findViewById(R.id.rvDrawer);
        // The red half is erased and committed first; then background 1 is chosen and the
        // background seek bar is set to 150.
        click(drawer, 0);
        editor.findViewById(R.id.auto_clear_button).performClick();
        int x = editor.drawView.getWidth() / 2, y = editor.drawView.getHeight() / 2;
        touch(editor.drawView, MotionEvent.ACTION_DOWN, x - 20, y);
        idle();
        editor.doneButton.performClick();
        click(drawer, 1);
        click(editor.backgroundRecyclerView, 1);
        click(drawer, 5);
        editor.opacitySeekBar.setProgress(150);
        click(drawer, 0);
        // The erasure survives the background change when the eraser is reopened, and it is still
        // in the image layer after the text tool opens.
        assertEquals(0, editor.drawView.bitmap.getPixel(x - 20, y));
        editor.doneButton.performClick();
        click(drawer, 2);
        assertEquals(0, layer0(editor).getPixel(x - 20, y));
        assertEquals(Color.BLUE, layer0(editor).getPixel(x + 20, y));
        editor.saveTextView.performClick();
        editor.finalSaveButton.performClick();
        idle();
        Bitmap saved = BitmapFactory.decodeFile(pngs(new File(Environment.getExternalStorageDirectory(), "SuperPhotoEditor"))[0].getPath());
        // In the saved PNG, the erased half is no longer red while the blue half is kept.
        assertTrue(saved.getPixel(x - 20, y) != Color.RED);
        assertEquals(Color.BLUE, saved.getPixel(x + 20, y));
    }

    @Test
    public void stickersAddTheTappedStickerAsALayerThatTheFinalSaveHolds() throws IOException {
        CutOutActivity editor = editor(initialCrop());
        // Layer count before the sticker is added. Tapping the first entry in the sticker sheet's
        // list must add exactly one child at the end, tagged as an image layer.
        int layers = editor.photoEditorView.getChildCount();
        click(editor.findViewById(R.id.rvDrawer), 4);
        click((RecyclerView) editor.shapeController.getDialog().findViewById(R.id.rvEmoji), 0);
        assertEquals(layers + 1, editor.photoEditorView.getChildCount());
        assertEquals(ToolType.IMAGE, editor.photoEditorView.getChildAt(layers).getTag());
        editor.saveTextView.performClick();
        editor.finalSaveButton.performClick();
        idle();
        Bitmap saved = BitmapFactory.decodeFile(pngs(new File(Environment.getExternalStorageDirectory(), "SuperPhotoEditor"))[0].getPath());
        Bitmap sticker = BitmapFactory.decodeResource(editor.getResources(), R.drawable.aa);
        // The saved centre pixel must equal pixel (32,32) of the sticker resource, placing the
        // sticker over the image centre in the export.
        assertEquals(sticker.getPixel(32, 32), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void drawerToolsOpenTheirPanelsAndBackAsksFirst() throws IOException {
        CutOutActivity editor = editor(initialCrop());
        // The fab opens the right-hand drawer once settle lets the slide finish; picking a tool
        // closes the drawer again.
        editor.fab.performClick();
        settle(editor.drawerLayout);
        assertTrue(editor.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        RecyclerView drawer = editor.findViewById(R.id.rvDrawer);
        click(drawer, 1);
        settle(editor.drawerLayout);
        assertFalse(editor.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        assertEquals(View.VISIBLE, editor.backgroundRecyclerView.getVisibility());
        click(editor.backgroundRecyclerView, 1);
        // Background 1 becomes the source drawable, the same Bitmap instance as
        // editor.backgroundBitmap.
        assertSame(editor.backgroundBitmap, ((BitmapDrawable) editor.photoEditorView.getSource().getDrawable()).getBitmap());
        click(drawer, 5);
        assertEquals(View.VISIBLE, editor.seekbarLayout.getVisibility());
        editor.opacitySeekBar.setProgress(150);
        // At progress 150 the source becomes a bitmap one tenth as wide as the background, by
        // integer division; a 400 px background gives 40 px.
        assertEquals(editor.backgroundBitmap.getWidth() / 10, ((BitmapDrawable) editor.photoEditorView.getSource().getDrawable()).getBitmap().getWidth());
        click(drawer, 6);
        assertEquals(View.VISIBLE, editor.fadeEdgesLayout.getVisibility());
        ((SeekBar) editor.findViewById(R.id.sb_size)).setProgress(10);
        // With fade size 10 and no edge switched on, the top row at x = 100 is fully opaque.
        // Turning on the top edge drops its alpha below 20, while row 60 stays at 255.
        assertEquals(255, Color.alpha(pixel(editor.fadingEdgeLayout, 100, 0)));
        editor.findViewById(R.id.sw_top).performClick();
        assertTrue(Color.alpha(pixel(editor.fadingEdgeLayout, 100, 0)) < 20);
        assertEquals(255, Color.alpha(pixel(editor.fadingEdgeLayout, 100, 60)));
        click(drawer, 2);
        // Text opens AddTextDialogFragment under its TAG, and emoji adds emojiDialog.
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag(AddTextDialogFragment.TAG));
        click(drawer, 3);
        assertTrue(editor.emojiDialog.isAdded());
        // Back asks first: closing that dialog keeps the editor, and only its exit button finishes
        // it.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCloseDialog).performClick();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void finalSaveWritesThePngAndPreviewsIt() throws IOException {
        InitialCropActivity crop = initialCrop();
        CutOutActivity editor = editor(crop);
        // Save moves to the filter stage: the filter list and final-save button are shown and the
        // drawer is locked closed.
        editor.saveTextView.performClick();
        assertEquals(View.VISIBLE, editor.filterRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, editor.finalSaveButton.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, editor.drawerLayout.getDrawerLockMode(Gravity.RIGHT));
        editor.finalSaveButton.performClick();
        idle();
        // Exactly one PNG must land under SuperPhotoEditor on external storage, red to the left
        // and blue to the right of its centre.
        File[] files = pngs(new File(Environment.getExternalStorageDirectory(), "SuperPhotoEditor"));
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        int x = saved.getWidth() / 2, y = saved.getHeight() / 2;
        assertEquals(Color.RED, saved.getPixel(x - 20, y));
        assertEquals(Color.BLUE, saved.getPixel(x + 20, y));
        // The save finishes both the crop screen and the editor, its first broadcast carries the
        // saved file's Uri, and PreviewActivity is started next.
        assertTrue(crop.isFinishing());
        assertTrue(editor.isFinishing());
        assertEquals(Uri.fromFile(files[0]), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());
        Intent next = shadowOf(editor).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) preview.exportImageView.getDrawable()).getBitmap();
        // The preview shows AppConfig.exportBitmap itself, on an app.drawable.ShadowDrawable
        // background.
        assertSame(AppConfig.exportBitmap, shown);
        assertEquals(Color.RED, shown.getPixel(x - 20, y));
        assertTrue(preview.previewLayout.getBackground() instanceof ShadowDrawable);
        // Every ImageButton in the toolbar is clicked; afterwards the latest dialog's exit button
        // must finish the preview.
        for (int i = 0; i < preview.toolbar.getChildCount(); i++) {
            if (preview.toolbar.getChildAt(i) instanceof ImageButton) {
                preview.toolbar.getChildAt(i).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(preview.isFinishing());
    }
}
