/*
 * Moves the intro screen through its lifecycle in steps, so the progress bar can be seen hidden
 * before resume and shown after. Setting the progress field to 99 lets the screen's own updates
 * reach the end, where the start button replaces the bar and opens the collage editor.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {
    @Test
    public void barShowsOnceTheLogoIsInThenTheStartButtonOpensTheCollageEditor() throws Exception {
        ActivityController<ProgressActivity> controller = Robolectric.buildActivity(ProgressActivity.class).create().start();
        ProgressActivity intro = controller.get();
        assertEquals(View.INVISIBLE, intro.progressBar.getVisibility());
        // Showing the screen runs the logo's slide-in, past the bar's 200 ms delay.
        controller.resume().visible();
        assertEquals(View.VISIBLE, intro.progressBar.getVisibility());
        assertEquals(View.VISIBLE, intro.titleText.getVisibility());
        // Jumping the progress field to 99 shortens the run; waitFor keeps idling the looper until
        // the start button appears.
        intro.progress = 99;
        VoiceGoActivityTest.waitFor(() -> intro.startButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, intro.progressBar.getVisibility());

        intro.startButton.performClick();
        assertEquals(MainAvtivityCollage.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
