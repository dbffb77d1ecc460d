/*
 * Drives the sketch activity on the picture from EffectPictures.pictureUri(), with
 * EffectPictures.Media registered as a shadow. The tests select preset tabs and read back the
 * rendered target image, and check that the strength seek bar blends between the original and the
 * preset result. They also check the tab icons' selected and plain drawables, and draw the tab
 * strip to sample label and icon colours. The last test checks that saving writes only after the
 * ad and then starts ListGridViewScreen.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EffectPictures.Media.class)
public class SketchActivityTest {
    private SketchActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SketchActivity.class)
                .putExtra("img_uri", EffectPictures.pictureUri());
        return Robolectric.buildActivity(SketchActivity.class, intent).setup().get();
    }

    /**
     * Returns the resource id the tab's current icon was created from, which tells the selected
     * variant from the plain one.
     */
    private static int icon(TabLayout tabs, int i) {
        return shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId();
    }

    @Test
    public void presetTabsAndStrengthRenderFromTheOriginalWithAnAdEveryThirdTab() throws Exception {
        SketchActivity activity = start();
        ImageView target = activity.findViewById(R.id.iv_target);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        SeekBar seekBar = activity.findViewById(R.id.simpleSeekBar);

        // SKETCH at 100: flat colour turns white, the darker side of an edge stays drawn.
        Bitmap sketch = EffectPictures.shown(target);
        assertEquals(Color.WHITE, sketch.getPixel(10, 10));
        assertTrue(Color.red(sketch.getPixel(30, 10)) < 128);

        // Selecting the second tab swaps in its selected icon and sets the strength to 90, shown
        // as "90 %".
        tabs.getTabAt(1).select();
        assertEquals(R.drawable.ic_two_c, icon(tabs, 1));
        assertEquals(90, seekBar.getProgress());
        assertEquals("90 %", ((TextView) activity.findViewById(R.id.tv_pb)).getText().toString());

        // SIMPLE after SOFT: the gray of the original, not of the soft sketch.
        tabs.getTabAt(0).select();
        // Luma weights of 299, 587 and 114 per thousand, applied to an original pixel of (220, 40,
        // 40): 65780 + 23480 + 4560 = 93820, which integer division by 1000 turns into 93.
        int gray = (299 * 220 + 587 * 40 + 114 * 40) / 1000;
        assertEquals(Color.rgb(gray, gray, gray), EffectPictures.shown(target).getPixel(10, 10));

        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        View progress = activity.findViewById(R.id.pb);
        // Starting a drag shows the progress view and stopping it hides it; the blend is read only
        // after the drag stops.
        drag.onStartTrackingTouch(seekBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        seekBar.setProgress(50);
        drag.onStopTrackingTouch(seekBar);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // At strength 50 each channel lies midway between the original and the gray: red (220 +
        // 93) / 2 = 156.5 and green (40 + 93) / 2 = 66.5, each within 1.
        int half = EffectPictures.shown(target).getPixel(10, 10);
        assertEquals((220 + gray) / 2f, Color.red(half), 1);
        assertEquals((40 + gray) / 2f, Color.green(half), 1);

        // Third tab change: the interstitial shows and the preset waits for it to close.
        tabs.getTabAt(4).select();
        // Right after select the tab still shows ic_fice; once the looper runs the ad's close
        // callback, it shows ic_five and the strength becomes 98.
        assertEquals(R.drawable.ic_fice, icon(tabs, 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_five, icon(tabs, 4));
        assertEquals(98, seekBar.getProgress());
    }

    @Test
    public void tabLabelsShowOnTheirStrip() throws Exception {
        TabLayout tabs = start().findViewById(R.id.tabLayout);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText can match more than one view, so the last match is taken as the label.
        tabs.getTabAt(0).view.findViewsWithText(found, "SIMPLE", View.FIND_VIEWS_WITH_TEXT);
        View label = found.get(found.size() - 1);
        Rect area = new Rect();
        label.getDrawingRect(area);
        // Maps the label's rect into TabLayout coordinates, so it matches pixels of the strip
        // drawn below.
        tabs.offsetDescendantRectToMyCoords(label, area);
        Bitmap strip = Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(strip));
        Set<Integer> colours = new HashSet<>();
        // Samples the row through the label's centre. White must appear along with at least one
        // other colour, so the text is painted over a different background.
        for (int x = area.left; x < area.right; x++) {
            colours.add(strip.getPixel(x, area.centerY()));
        }
        assertTrue(colours.contains(Color.WHITE));
        assertTrue(colours.size() > 1);

        // Icons keep their art's colours: grey until a tab is chosen, then its orange variant.
        assertEquals(0xFFDDDDDD, iconPixel(tabs, 1));
        tabs.getTabAt(1).select();
        assertEquals(0xFFFF9800, iconPixel(tabs, 1));
    }

    /**
     * Takes the last visible ImageView child of the tab, renders the whole TabLayout and returns
     * the colour at the icon's centre. A tab with no visible icon view gives a
     * NullPointerException.
     */
    private static int iconPixel(TabLayout tabs, int i) {
        TabLayout.TabView tab = tabs.getTabAt(i).view;
        ImageView icon = null;
        for (int c = 0; c < tab.getChildCount(); c++) {
            View child = tab.getChildAt(c);
            if (child instanceof ImageView && child.getVisibility() == View.VISIBLE) icon = (ImageView) child;
        }
        Rect area = new Rect();
        icon.getDrawingRect(area);
        tabs.offsetDescendantRectToMyCoords(icon, area);
        Bitmap strip = Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(strip));
        return strip.getPixel(area.centerX(), area.centerY());
    }

    @Test
    public void saveWritesTheFrameAsPngAfterTheAdAndGoesHome() throws Exception {
        SketchActivity activity = start();
        EffectPictures.saveFailsWithoutTheFolder(activity);
        long time = System.currentTimeMillis();
        View frame = activity.findViewById(R.id.frame_layout);

        // The save menu item only starts the ad, so nothing is written until the looper runs.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(0, EffectPictures.savedSince(time, frame));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, EffectPictures.savedSince(time, frame));
        // After writing, the first broadcast must ask the media scanner to index the file, and
        // ListGridViewScreen must be started.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(ListGridViewScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
