/*
 * Checks with Robolectric that WelcomeSlider shows three slides that Next steps through, and that
 * the click on the last slide starts ListGridViewScreen and finishes. It also checks that a second
 * launch skips the slides, starting that screen and finishing during setup.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeSliderTest {
    @Test
    public void slidesShowOnTheFirstStartOnlyThenHomeOpens() {
        WelcomeSlider welcome = Robolectric.buildActivity(WelcomeSlider.class).setup().get();
        // The slide index must equal the pager position before each click. So Next moves one page
        // at a time, and the screen must not start to finish until the third click.
        for (int slide = 0; slide < 3; slide++) {
            assertEquals(slide, welcome.viewPager.getCurrentItem());
            assertFalse(welcome.isFinishing());
            welcome.findViewById(R.id.btnWelcomeNext).performClick();
        }
        assertEquals(ListGridViewScreen.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // This second instance is built in the same test on purpose. Robolectric clears app state
        // between tests, not within one, so it sees whatever the first run left behind.
        WelcomeSlider again = Robolectric.buildActivity(WelcomeSlider.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(ListGridViewScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
