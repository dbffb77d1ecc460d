/*
 * Exercises the photo editor screen through Robolectric with native graphics, so bitmaps, drawn
 * views and saved PNGs can be checked pixel by pixel. start() launches it with a 60 by 40 blue
 * background and a 20 by 20 red picture layer, and startLocked() adds the first save, which locks
 * the background and shows the tool strip. Helpers tap RecyclerView rows, build multi-pointer
 * MotionEvents, render views to bitmaps and count layers by their ToolType tag, and the tests
 * chain them to drive tools, undo history and saving. Main-looper work runs only when idle() is
 * called, and the home screen test reuses idle().
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AddTextDialogFragment;
import app.ui.BrushDrawingView;
import app.ui.FilterType;
import app.ui.FilterView;
import app.ui.GlTextureRenderer;
import app.ui.ObservableImageView;
import app.ui.ToolType;
import app.ui.adapters.TypefaceAdapter;
import app.ui.tools.ToolAction;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EffectPictures.Media.class)
public class MainActivityTest {
    /**
     * Adapter positions of the tools in toolsRecycler, as passed to click(activity.toolsRecycler,
     * ...).
     */
    static final int BRUSH = 0, TEXT = 1, FILTER = 2, EMOJI = 3, STICKER = 4;

    /**
     * Encodes a solid-colour bitmap as PNG bytes for an intent extra; PNG is lossless, so the
     * quality of 100 is ignored and every pixel decodes back to the exact colour.
     */
    static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Runs every main-looper task that is due now, including tasks those tasks post.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The "Bitmap" extra becomes the editor's background and "image" its top picture layer; idle()
     * lets work posted during setup finish before the test looks.
     */
    static MainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("Bitmap", png(60, 40, Color.BLUE))
                .putExtra("image", png(20, 20, Color.RED));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen and locks the background (the first Save), which shows the tools. */
    static MainActivity startLocked() {
        MainActivity activity = start();
        // Write storage is granted first; without it the save only asks for permission and writes
        // nothing, as the lock test shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.saveButton.performClick();
        idle();
        return activity;
    }

    static void click(RecyclerView list, int position) {
        // Scrolling and idling lets layout bind a holder for the position;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would make the click throw.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The second idle runs what the click posted before the caller checks the outcome.
        idle();
    }

    /**
     * Needs the fragment's dialog to exist, since getDialog() is null before the dialog is
     * created.
     */
    static RecyclerView list(DialogFragment fragment, int id) {
        return fragment.getDialog().findViewById(id);
    }

    /**
     * Draws the view into a bitmap of its own size and reads one pixel; a view with zero width or
     * height makes createBitmap throw IllegalArgumentException, so the view must already be laid
     * out.
     */
    public static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    static Bitmap source(MainActivity activity) {
        // Casts the editor's source view to ObservableImageView and returns the bitmap it now
        // holds.
        return ((ObservableImageView) activity.photoEditorView.getSource()).getCurrentBitmap();
    }

    /**
     * Returns the editor's last child; the tests read newly added layers here, as each new layer
     * is expected on top.
     */
    static View lastLayer(MainActivity activity) {
        PhotoEditorView view = activity.photoEditorView;
        return view.getChildAt(view.getChildCount() - 1);
    }

    /**
     * Counts only children whose tag is a ToolType; any child without such a tag is left out.
     */
    static int layers(MainActivity activity) {
        int count = 0;
        for (int i = 0; i < activity.photoEditorView.getChildCount(); i++) {
            if (activity.photoEditorView.getChildAt(i).getTag() instanceof ToolType) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds a MotionEvent from flat x, y pairs, one pointer per pair with ids 0, 1, ... in order;
     * an odd trailing value is ignored. For example event(ACTION_MOVE, 0, 0, 0, 20) gives pointer
     * 0 at (0, 0) and pointer 1 at (0, 20), both at pressure 1, with down time and event time both
     * now.
     */
    public static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are meta state, button state, x and y precision, device id, edge
        // flags, source and flags, all zero except the two precisions of 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void touch(View view, int action, float... xy) {
        // Goes through the view's normal dispatch, so its touch listeners run as for a real touch.
        view.dispatchTouchEvent(event(action, xy));
    }

    static File[] pngs(File folder) {
        // listFiles gives null when the folder is missing or cannot be listed, so a missing folder
        // counts as no files instead of throwing.
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? new File[0] : files;
    }

    /**
     * Idles first so a dialog fragment that is being shown is attached before the lookup; returns
     * null when no fragment carries the tag.
     */
    static AddTextDialogFragment textDialog(MainActivity activity) {
        idle();
        return (AddTextDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AddTextDialogFragment.TAG);
    }

    /**
     * Opens the text tool, types the text, confirms and returns the top layer, which must be the
     * new TextView or the cast throws.
     */
    static TextView addText(MainActivity activity, String text) {
        click(activity.toolsRecycler, TEXT);
        AddTextDialogFragment dialog = textDialog(activity);
        dialog.textInput.setText(text);
        dialog.doneButton.performClick();
        idle();
        return (TextView) lastLayer(activity);
    }

    @Test
    public void startShowsBackgroundWithImageLayerOnTopAndBanner() {
        MainActivity activity = start();
        // The blue "Bitmap" extra must be the source and the red "image" extra the top layer
        // tagged IMAGE, with no edit recorded yet and an AdView as the banner's first child.
        assertEquals(Color.BLUE, source(activity).getPixel(5, 5));
        ImageView layer = (ImageView) lastLayer(activity);
        assertEquals(ToolType.IMAGE, layer.getTag());
        assertEquals(Color.RED, ((BitmapDrawable) layer.getDrawable()).getBitmap().getPixel(5, 5));
        assertTrue(activity.photoEditor.isCacheEmpty());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void backgroundPickerSetsTheChosenBackground() {
        MainActivity activity = start();
        activity.findViewById(R.id.background_img).performClick();
        idle();
        // Row 1 of the background picker must set bg2 as the source, stretched with FIT_XY.
        click(list(activity.backgroundFragment, R.id.rvEmoji), 1);
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg2);
        assertEquals(expected.getPixel(10, 10), source(activity).getPixel(10, 10));
        assertEquals(ImageView.ScaleType.FIT_XY, activity.photoEditorView.getSource().getScaleType());
    }

    @Test
    public void galleryPickBecomesTheSource() throws IOException {
        MainActivity activity = start();
        activity.findViewById(R.id.gallery_img).performClick();
        // The gallery button must start a chooser wrapping ACTION_GET_CONTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The chooser's result is a file URI to a 30 by 30 green PNG in the cache dir; the source
        // must then show green at its centre.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(png(30, 30, Color.GREEN));
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Color.GREEN, source(activity).getPixel(15, 15));
    }

    @Test
    public void brushSetsColourOpacitySizeAndDrawsStrokes() {
        MainActivity activity = startLocked();
        click(activity.toolsRecycler, BRUSH);
        BrushDrawingView brush = activity.photoEditor.brushDrawingView;
        assertEquals(View.VISIBLE, brush.getVisibility());
        assertTrue(activity.brushFragment.isAdded());
        SeekBar opacity = activity.brushFragment.getDialog().findViewById(R.id.sbOpacity);
        // Opacity 50 must give the drawn stroke an alpha of 127, about half of 255.
        opacity.setProgress(50);
        SeekBar size = activity.brushFragment.getDialog().findViewById(R.id.sbSize);
        size.setProgress(10);
        // Picking colour row 0 sets blue_color_picker and must close the brush dialog.
        click(list(activity.brushFragment, R.id.rvColors), 0);
        assertFalse(activity.brushFragment.isAdded());
        // A horizontal stroke from (10, 10) to (60, 10) at size 10: (35, 10) lies on it, while
        // (35, 20), 10 px below, must stay fully transparent.
        touch(brush, MotionEvent.ACTION_DOWN, 10, 10);
        touch(brush, MotionEvent.ACTION_MOVE, 60, 10);
        touch(brush, MotionEvent.ACTION_UP, 60, 10);
        int blue = activity.getResources().getColor(R.color.blue_color_picker);
        int drawn = pixel(brush, 35, 10);
        assertEquals(127, Color.alpha(drawn));
        // The blue channel may differ from the picker colour by 2, leaving room for rounding when
        // the half-transparent stroke is drawn.
        assertEquals(Color.blue(blue), Color.blue(drawn), 2);
        assertEquals(0, pixel(brush, 35, 20));
    }

    @Test
    public void textToolAddsATextLayerInTheChosenColourAndFont() {
        MainActivity activity = startLocked();
        click(activity.toolsRecycler, TEXT);
        AddTextDialogFragment dialog = textDialog(activity);
        dialog.textInput.setText("Hello");
        // Colour row 4 must be red_color_picker, and font row 3 must be the adapter's
        // fonts.get(3), compared by identity with assertSame.
        click((RecyclerView) dialog.getView().findViewById(R.id.add_text_color_picker_recycler_view), 4);
        RecyclerView fonts = dialog.getView().findViewById(R.id.rvFonts);
        click(fonts, 3);
        Typeface chosen = ((TypefaceAdapter) fonts.getAdapter()).fonts.get(3);
        dialog.doneButton.performClick();
        idle();
        TextView layer = (TextView) lastLayer(activity);
        assertEquals("Hello", layer.getText().toString());
        assertEquals(ToolType.TEXT, layer.getTag());
        assertEquals(activity.getResources().getColor(R.color.red_color_picker), layer.getCurrentTextColor());
        assertSame(chosen, layer.getTypeface());
        // Adding the text must record an edit, so the cache is no longer empty.
        assertFalse(activity.photoEditor.isCacheEmpty());
    }

    @Test
    public void tappingATextLayerReopensTheDialogAndEditsThatLayer() {
        MainActivity activity = startLocked();
        TextView layer = addText(activity, "Hello");
        int count = layers(activity);
        // A tap, down then up at (5, 5), on the text layer must reopen the dialog holding its
        // current text.
        touch(layer, MotionEvent.ACTION_DOWN, 5, 5);
        touch(layer, MotionEvent.ACTION_UP, 5, 5);
        AddTextDialogFragment dialog = textDialog(activity);
        assertEquals("Hello", dialog.textInput.getText().toString());
        dialog.textInput.setText("Bye");
        dialog.doneButton.performClick();
        idle();
        assertEquals("Bye", layer.getText().toString());
        // Editing must change the same TextView in place, so the layer count stays the same.
        assertEquals(count, layers(activity));
    }

    @Test
    public void filterStripRendersTheChosenFilterOverTheSource() {
        MainActivity activity = startLocked();
        click(activity.toolsRecycler, FILTER);
        // Choosing the filter tool swaps the tool strip for a 24-row filter strip whose rows
        // follow the FilterType ordinals.
        assertEquals(View.GONE, activity.toolsRecycler.getVisibility());
        assertEquals(24, activity.filterRecycler.getAdapter().getItemCount());
        click(activity.filterRecycler, FilterType.SEPIA.ordinal());
        FilterView filter = activity.photoEditorView.filterView;
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals(FilterType.SEPIA, filter.filterType);
        // Right after the choice the filter view shows SEPIA over the current source bitmap, the
        // same object, and is not yet initialized.
        assertSame(source(activity), filter.sourceBitmap);
        assertFalse(filter.initialized);
        // A new source image resets the filter and is the next one uploaded.
        filter.initialized = true;
        Bitmap next = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        activity.photoEditorView.getSource().setImageBitmap(next);
        assertEquals(FilterType.NONE, filter.filterType);
        assertSame(next, filter.sourceBitmap);
        assertFalse(filter.initialized);
        // Back first closes the filter strip.
        activity.onBackPressed();
        // This Back only closes the strip; the activity must not finish.
        assertEquals(View.VISIBLE, activity.toolsRecycler.getVisibility());
        assertEquals(View.GONE, activity.filterRecycler.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aspectFitQuadGoesToTheVerticesAndLeavesTheTextureCoordinates() {
        GlTextureRenderer renderer = new GlTextureRenderer();
        renderer.vertexBuffer = FilterView.floatBuffer(GlTextureRenderer.VERTEX_COORDS);
        renderer.textureBuffer = FilterView.floatBuffer(GlTextureRenderer.TEXTURE_COORDS);
        renderer.textureWidth = 1000;
        renderer.textureHeight = 500;
        renderer.viewWidth = 1080;
        renderer.viewHeight = 1920;
        // A 1000 by 500 texture (aspect 2) in a 1080 by 1920 view fits by width: 1080 / 2 = 540 px
        // tall, and 540 / 1920 = 0.28125 of the view, so the quad's y goes to plus or minus
        // 0.28125 while x stays at plus or minus 1.
        renderer.updateTextureAspect();
        float[] vertices = new float[8];
        renderer.vertexBuffer.get(vertices);
        // The vertices run bottom-left, bottom-right, top-left, top-right as x, y pairs.
        assertArrayEquals(new float[]{-1, -0.28125f, 1, -0.28125f, -1, 0.28125f, 1, 0.28125f}, vertices, 1e-6f);
        float[] texture = new float[8];
        renderer.textureBuffer.get(texture);
        // The texture coordinates must come through exactly unchanged, with zero tolerance.
        assertArrayEquals(GlTextureRenderer.TEXTURE_COORDS, texture, 0);
    }

    @Test
    public void savingWhileAFilterShowsTakesTheGlFrameFirst() {
        MainActivity activity = startLocked();
        click(activity.toolsRecycler, FILTER);
        click(activity.filterRecycler, FilterType.GRAY_SCALE.ordinal());
        File folder = new File(Environment.getExternalStorageDirectory(), "BackgroundChanger");
        activity.findViewById(R.id.imgSave).performClick();
        // Saving under a filter first leaves a zero-length PNG in BackgroundChanger; the picture
        // only arrives with the GL frame.
        assertEquals(0, pngs(folder)[0].length());
        Bitmap frame = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        // Calling saveCallback directly hands over a gray 60 by 40 frame; the filter view must
        // then hide, and the single PNG must hold gray at its centre.
        activity.photoEditorView.filterView.saveCallback.onBitmapReady(frame);
        assertEquals(View.GONE, activity.photoEditorView.filterView.getVisibility());
        assertEquals(1, pngs(folder).length);
        Bitmap saved = BitmapFactory.decodeFile(pngs(folder)[0].getPath());
        assertEquals(Color.GRAY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void emojiToolAddsTheChosenEmoji() {
        MainActivity activity = startLocked();
        click(activity.toolsRecycler, EMOJI);
        click(list(activity.emojiFragment, R.id.rvEmoji), 0);
        TextView layer = (TextView) lastLayer(activity);
        // Emoji row 0 must add a TextView, tagged EMOJI, holding code point 0x1F600, which
        // Character.toChars turns into a surrogate pair because it lies above 0xFFFF.
        assertEquals(new String(Character.toChars(0x1F600)), layer.getText().toString());
        assertEquals(ToolType.EMOJI, layer.getTag());
    }

    @Test
    public void stickerToolAddsTheStickerAsAnEdit() {
        MainActivity activity = startLocked();
        click(activity.toolsRecycler, STICKER);
        // Sticker row 0 must add an ImageView showing drawable aa; centre pixels are compared so
        // the check does not depend on the two bitmaps being the same size.
        click(list(activity.stickerFragment, R.id.rvEmoji), 0);
        ImageView layer = (ImageView) lastLayer(activity);
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aa);
        Bitmap shown = ((BitmapDrawable) layer.getDrawable()).getBitmap();
        assertEquals(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertFalse(activity.photoEditor.isCacheEmpty());
    }

    @Test
    public void layersDragWithOneFingerAndScaleAndRotateWithTwo() {
        // Uses start(), not startLocked(), so the intent's picture layer is dragged without any
        // lock.
        MainActivity activity = start();
        View layer = lastLayer(activity);
        touch(layer, MotionEvent.ACTION_DOWN, 5, 5);
        // One finger moving from (5, 5) to (35, 25) must translate the layer by (30, 20).
        touch(layer, MotionEvent.ACTION_MOVE, 35, 25);
        assertEquals(30, layer.getTranslationX(), 0.01);
        assertEquals(20, layer.getTranslationY(), 0.01);
        touch(layer, MotionEvent.ACTION_UP, 35, 25);

        View other = addImage(activity);
        touch(other, MotionEvent.ACTION_DOWN, 0, 0);
        // Pointer 0 stays at (0, 0) while pointer 1, its index shifted into the action, goes down
        // at (10, 0).
        touch(other, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 10, 0);
        // Moving pointer 1 to (0, 20) doubles the span from 10 to 20 and turns the line between
        // the fingers from 0 to 90 degrees, giving scale 2 and rotation 90.
        touch(other, MotionEvent.ACTION_MOVE, 0, 0, 0, 20);
        assertEquals(2, other.getScaleX(), 0.01);
        assertEquals(90, other.getRotation(), 0.01);
        // A span of 200 would mean scale 20, but 10 is expected, so the scale is capped at 10.
        touch(other, MotionEvent.ACTION_MOVE, 0, 0, 0, 200);
        assertEquals(10, other.getScaleX(), 0.01);
    }

    static View addImage(MainActivity activity) {
        // Adds a blank 10 by 10 bitmap through onImageSelected and returns the new top layer.
        activity.onImageSelected(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        return lastLayer(activity);
    }

    @Test
    public void undoAndRedoFollowTheOrderOfLayersAndStrokes() {
        MainActivity activity = startLocked();
        View undo = activity.findViewById(R.id.imgUndo);
        View redo = activity.findViewById(R.id.imgRedo);
        BrushDrawingView brush = activity.photoEditor.brushDrawingView;
        // The history is built in order: picture layer, one brush stroke from (10, 10) to (20,
        // 10), then the emoji.
        View sticker = addImage(activity);
        activity.onToolSelected(ToolAction.BRUSH);
        touch(brush, MotionEvent.ACTION_DOWN, 10, 10);
        touch(brush, MotionEvent.ACTION_UP, 20, 10);
        activity.onEmojiSelected("x");
        View emoji = lastLayer(activity);

        // Undo unwinds newest first: the emoji leaves the editor, then the stroke goes while the
        // picture stays attached; redo replays the stroke and then the emoji.
        undo.performClick();
        assertNull(emoji.getParent());
        assertEquals(1, brush.strokes.size());
        undo.performClick();
        assertEquals(0, brush.strokes.size());
        assertSame(activity.photoEditorView, sticker.getParent());
        redo.performClick();
        assertEquals(1, brush.strokes.size());
        redo.performClick();
        assertSame(activity.photoEditorView, emoji.getParent());
        // Three undos take back the emoji, the stroke and the picture, leaving no recorded edits.
        undo.performClick();
        undo.performClick();
        undo.performClick();
        assertNull(sticker.getParent());
        assertTrue(activity.photoEditor.isCacheEmpty());
        // The intent image (layer 0) is not an edit: undo leaves it.
        undo.performClick();
        assertEquals(0, layers(activity));
        // A new edit drops what could be redone.
        activity.onEmojiSelected("y");
        // Redo after the new emoji restores nothing: no stroke comes back, and the only layer is
        // the new emoji.
        redo.performClick();
        assertEquals(0, brush.strokes.size());
        assertEquals(1, layers(activity));
    }

    @Test
    public void lockWritesTheCompositionAndReloadsItThenDoneShowsThePanels() {
        MainActivity activity = start();
        File root = Environment.getExternalStorageDirectory();
        // Without write permission the first save writes nothing to the storage root.
        activity.saveButton.performClick();
        assertEquals(0, pngs(root).length);
        // The grant resumes the lock that asked for it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting in Robolectric does not call the activity back, so the result is delivered
        // directly with request code 52.
        activity.onRequestPermissionsResult(52, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        MainActivity locked = activity;
        // The lock writes one PNG at the storage root with the red picture at its centre, then
        // reloads it as the source, with the same width and no layers left.
        File[] files = pngs(root);
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(saved.getWidth(), source(locked).getWidth());
        assertEquals(0, layers(locked));
        // Locking hides Save, shows the tool strip and Done, and leaves the background panel
        // invisible.
        assertEquals(View.GONE, locked.saveButton.getVisibility());
        assertEquals(View.VISIBLE, locked.toolsRecycler.getVisibility());
        assertEquals(View.INVISIBLE, locked.backgroundLayout.getVisibility());
        assertEquals(View.VISIBLE, locked.doneButton.getVisibility());
        // Done hides the editor panel and brings back the background panel and Save.
        locked.doneButton.performClick();
        assertEquals(View.GONE, locked.editorLayout.getVisibility());
        assertEquals(View.VISIBLE, locked.backgroundLayout.getVisibility());
        assertEquals(View.VISIBLE, locked.saveButton.getVisibility());
        assertEquals(View.GONE, locked.doneButton.getVisibility());
    }

    @Test
    public void aWriteThatFailsIsReportedOnceAndNotRetried() {
        MainActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no size the editor cannot be drawn, so every write fails.
        activity.photoEditorView.layout(0, 0, 0, 0);
        // Each of the three save buttons is tried in turn, and after each the progress dialog must
        // not be showing.
        for (View save : new View[] {activity.saveButton, activity.findViewById(R.id.imgSave), activity.saveButtonDown}) {
            save.performClick();
            assertFalse(activity.progressDialog.isShowing());
        }
        // No media scan may be broadcast and saveView must stay visible after the failed writes.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals(View.VISIBLE, activity.saveView.getVisibility());
    }

    @Test
    public void saveWritesToBackgroundChangerAndAnnouncesTheFile() {
        MainActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pressing imgSave must write exactly one PNG into BackgroundChanger.
        activity.findViewById(R.id.imgSave).performClick();
        File[] files = pngs(new File(Environment.getExternalStorageDirectory(), "BackgroundChanger"));
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        int centreX = saved.getWidth() / 2, centreY = saved.getHeight() / 2;
        // The saved composition keeps the red picture at the centre and the blue background 40 px
        // lower.
        assertEquals(Color.RED, saved.getPixel(centreX, centreY));
        assertEquals(Color.BLUE, saved.getPixel(centreX, centreY + 40));
        // The file must be announced with a media scanner broadcast for its file URI, after which
        // the save, undo and save-button views are hidden.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        assertEquals(View.INVISIBLE, activity.saveView.getVisibility());
        assertEquals(View.INVISIBLE, activity.undoView.getVisibility());
        assertEquals(View.INVISIBLE, activity.saveButton.getVisibility());
    }

    @Test
    public void okStagesBackAndTheLowerSave() {
        MainActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int count = layers(activity);
        // OK must add one layer and swap itself for Back and the lower Save.
        activity.okView.performClick();
        assertEquals(count + 1, layers(activity));
        assertEquals(View.VISIBLE, activity.backButton.getVisibility());
        assertEquals(View.VISIBLE, activity.saveButtonDown.getVisibility());
        assertEquals(View.GONE, activity.okView.getVisibility());
        // The lower Save must write one PNG to BackgroundChanger and leave no layers.
        activity.saveButtonDown.performClick();
        assertEquals(1, pngs(new File(Environment.getExternalStorageDirectory(), "BackgroundChanger")).length);
        assertEquals(0, layers(activity));
        // Back restores OK and hides both Back and the lower Save.
        activity.backButton.performClick();
        assertEquals(View.VISIBLE, activity.okView.getVisibility());
        assertEquals(View.GONE, activity.backButton.getVisibility());
        assertEquals(View.GONE, activity.saveButtonDown.getVisibility());
    }

    @Test
    public void closeAsksOnlyWhenThereAreEdits() {
        MainActivity plain = start();
        // With no edits, close finishes the activity at once.
        plain.closeView.performClick();
        assertTrue(plain.isFinishing());

        MainActivity edited = start();
        // One emoji makes the cache non-empty, so close asks first, and the negative button keeps
        // the screen open.
        edited.onEmojiSelected("x");
        edited.closeView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(edited.isFinishing());
        // Back raises the same question, and its positive button finishes the activity.
        edited.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edited.isFinishing());
    }
}
