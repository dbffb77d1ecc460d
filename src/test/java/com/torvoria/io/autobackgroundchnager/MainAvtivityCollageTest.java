/*
 * Drives the collage editor activity under Robolectric with native graphics, starting it from a
 * small all-blue WEBP snapshot passed in the intent. The tests check the tool list, the save and
 * lock paths, failed writes and the exit prompt. The static helpers share one rule: after every
 * start or click the main looper is idled, so posted work such as adapter binding, fragment
 * transactions and dialog dismissals has run before any assertion. The tool constants must match
 * the item order of the editor's tool list.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AddTextDialogFragment;
import app.ui.ToolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainAvtivityCollageTest {

    /**
     * Adapter positions of the tools in the editor's tool list; position 3 is not used by any test
     * here.
     */
    static final int BRUSH = 0, TEXT = 1, FILTER = 2, STICKER = 4;

    /**
     * Runs every task queued on the main looper; in Robolectric's paused looper mode, posted work
     * waits until this is called.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a 60 by 40 blue bitmap, compresses it to WEBP at quality 50 and passes the bytes
     * under the "Bitmap" extra. setup then takes the activity through create, start, resume and
     * visible. The 60 px width is what the first test reads back from the editor source, so a new
     * size here needs that assertion changed too.
     */
    static MainAvtivityCollage start() {
        Bitmap snapshot = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        snapshot.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        snapshot.compress(Bitmap.CompressFormat.WEBP, 50, out);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAvtivityCollage.class)
                .putExtra("Bitmap", out.toByteArray());
        MainAvtivityCollage activity = Robolectric.buildActivity(MainAvtivityCollage.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for an item that is not laid out, so the list
     * is scrolled and idled first. The second idle lets whatever the item's click listener posted
     * finish.
     */
    static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The editor stacks added layers as children, so the newest text or sticker layer is the last
     * child.
     */
    static View lastLayer(MainAvtivityCollage activity) {
        return activity.photoEditorView.getChildAt(activity.photoEditorView.getChildCount() - 1);
    }

    /**
     * Keeps only .png names; listFiles returns null when the folder does not exist, and that
     * becomes an empty array so a missing folder counts as zero saves.
     */
    static File[] pngs(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? new File[0] : files;
    }

    /**
     * Assumes the source drawable is a BitmapDrawable; any other drawable type throws
     * ClassCastException here.
     */
    static Bitmap source(MainAvtivityCollage activity) {
        return ((BitmapDrawable) activity.photoEditorView.getSource().getDrawable()).getBitmap();
    }

    @Test
    public void theSnapshotIsTheSourceAndTheToolsReachTheEditor() {
        MainAvtivityCollage activity = start();
        // A width of 60 shows that the snapshot from the intent became the editor's base image.
        assertEquals(60, source(activity).getWidth());
        assertEquals(View.INVISIBLE, activity.testButton.getVisibility());

        click(activity.toolsRecycler, BRUSH);
        assertEquals(View.VISIBLE, activity.editor.brushDrawingView.getVisibility());
        assertTrue(activity.brushFragment.isAdded());

        click(activity.toolsRecycler, TEXT);
        // The text tool opens a dialog fragment that is looked up by its tag; typing and pressing
        // done must add a TextView layer holding the typed text.
        AddTextDialogFragment dialog = (AddTextDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AddTextDialogFragment.TAG);
        dialog.textInput.setText("Hello");
        dialog.doneButton.performClick();
        idle();
        assertEquals("Hello", ((TextView) lastLayer(activity)).getText().toString());

        click(activity.toolsRecycler, STICKER);
        // The sticker picker is a dialog with its own emoji list; clicking its first item must add
        // an image layer tagged ToolType.IMAGE.
        click((RecyclerView) activity.stickerFragment.getDialog().findViewById(R.id.rvEmoji), 0);
        assertEquals(ToolType.IMAGE, lastLayer(activity).getTag());

        click(activity.toolsRecycler, FILTER);
        assertEquals(View.VISIBLE, activity.filterRecycler.getVisibility());
        // With the filter list open, back must close that list and bring back the tools instead of
        // finishing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.toolsRecycler.getVisibility());
        assertEquals(View.GONE, activity.filterRecycler.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveWaitsForThePermissionThenWritesAnnouncesAndLeaves() {
        MainAvtivityCollage activity = start();
        File folder = new File(Environment.getExternalStorageDirectory(), "SuperPhotoEditor");
        activity.saveImage.performClick();
        // Without the write permission the click only asks for it, so nothing is written yet.
        assertEquals(0, pngs(folder).length);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Simulates the system's answer to the permission request with code 52 and a granted
        // result; the pending save must resume from this callback alone.
        activity.onRequestPermissionsResult(52, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File[] files = pngs(folder);
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The centre pixel must be strongly blue and barely red. This proves the PNG holds the
        // blue snapshot rather than an empty canvas; a pure blue pixel gives blue 255 and red 0.
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 60);
        // The first broadcast must ask the media scanner to index exactly the written file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        // A successful save hides the bottom bar and the save button, then finishes the activity.
        assertEquals(View.GONE, activity.bottomLayout.getVisibility());
        assertEquals(View.GONE, activity.saveImage.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockWaitsForThePermissionThenWritesTheEditAndReloadsIt() {
        MainAvtivityCollage activity = start();
        // Adding an emoji gives the editor an edit for the lock button to write.
        activity.onEmojiSelected("x");
        activity.saveButton.performClick();
        // The lock path writes to the root of external storage rather than the app folder; before
        // the permission is granted nothing is there.
        assertEquals(0, pngs(Environment.getExternalStorageDirectory()).length);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(52, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File[] files = pngs(Environment.getExternalStorageDirectory());
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The written PNG and the reloaded source must have the same dimensions.
        assertEquals(saved.getWidth(), source(activity).getWidth());
        assertEquals(saved.getHeight(), source(activity).getHeight());
    }

    @Test
    public void aWriteThatFailsIsReportedOnceAndNotRetried() {
        MainAvtivityCollage activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no size the editor cannot be drawn, so every write fails.
        activity.photoEditorView.layout(0, 0, 0, 0);
        // The permission is already granted, so each click writes at once. The progress dialog
        // must be gone after each failure, not left showing.
        for (View save : new View[] {activity.saveButton, activity.saveImage}) {
            save.performClick();
            assertFalse(activity.progressDialog.isShowing());
        }
        // No scan broadcast and no finish means neither failure was handled as a success.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingAsksOnlyWhenThereAreEdits() {
        // With no edits, the close button finishes at once without asking.
        MainAvtivityCollage plain = start();
        plain.findViewById(R.id.imgClose).performClick();
        assertTrue(plain.isFinishing());

        MainAvtivityCollage edited = start();
        edited.onEmojiSelected("x");
        edited.findViewById(R.id.imgClose).performClick();
        // With an edit, close shows a confirmation dialog; its cancel button must dismiss it and
        // keep the activity open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCloseDialog).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(edited.isFinishing());
        // Back with edits shows the dialog again; its exit button must dismiss it and finish the
        // activity.
        edited.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExit).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(edited.isFinishing());
    }
}
