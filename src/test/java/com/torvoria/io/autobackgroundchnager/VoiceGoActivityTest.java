/*
 * Starts the app's launcher activity as the system would and follows its splash run. The progress
 * bar is advanced by another thread that posts steps to the main looper, so waitFor idles the
 * looper between short sleeps until a condition holds. The tests check the switch from logo to ad,
 * the start image that opens WelcomeSlider, and the counter in AdCounterPrefs that decides whether
 * an interstitial comes first. waitFor is also used by ProgressActivityTest.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ui.prefs.AdCounterPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VoiceGoActivityTest {
    /** Idles the main looper every few ms, as the splash thread posts, until done (or 20 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline only ends the loop; callers assert afterwards, so a timeout shows up as a
        // failed assertion.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The manifest's launcher, started as the system starts it, and filled up to its start image. */
    static VoiceGoActivity launch(boolean fromTheStart) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest; asserting its class pins VoiceGoActivity as
        // the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(VoiceGoActivity.class.getName(), launcher.getComponent().getClassName());
        VoiceGoActivity splash = Robolectric.buildActivity(VoiceGoActivity.class, launcher).setup().get();
        if (fromTheStart) {
            // By the time the bar reaches 25, the logo must have given way to the ad layout while
            // the start image stays hidden.
            waitFor(() -> splash.progressBar.getProgress() >= 25);
            assertEquals(View.GONE, splash.logoImage.getVisibility());
            assertEquals(View.VISIBLE, splash.adLayout.getVisibility());
            assertEquals(View.INVISIBLE, splash.startImage.getVisibility());
        }
        // Forcing progress to 99 skips the rest of the run.
        splash.progress = 99;
        waitFor(() -> splash.startImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.progressBar.getVisibility());
        assertEquals(View.GONE, splash.infoText.getVisibility());
        return splash;
    }

    static int count(VoiceGoActivity splash) {
        // A value of -1 means no count has been stored.
        return AdCounterPrefs.getInstance(splash).getInt("count", -1);
    }

    @Test
    public void logoGivesWayToTheAdAtTwentyAndTheStartImageOpensWelcome() throws Exception {
        VoiceGoActivity splash = launch(true);
        splash.startImage.performClick();
        assertEquals(WelcomeSlider.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Starting from an empty store, one pass through the start image leaves the count at 1.
        assertEquals(1, count(splash));
    }

    @Test
    public void aBusyMainThreadStillSeesTwentyAndTheLogoGoes() throws Exception {
        VoiceGoActivity splash = Robolectric.buildActivity(VoiceGoActivity.class).setup().get();
        // The main thread runs none of the posted steps while the bar passes 20.
        Thread.sleep(2500);
        // One idle after 2.5 s runs all queued steps together; the logo must still be gone, so the
        // switch cannot depend on the main thread seeing the exact value 20.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.logoImage.getVisibility());
        assertEquals(View.VISIBLE, splash.adLayout.getVisibility());
        splash.progress = 99;
    }

    @Test
    public void atACountOfTwoTheInterstitialShowsAndWelcomeWaitsForItToClose() throws Exception {
        VoiceGoActivity splash = launch(false);
        // Storing 2 before the click makes this click show the interstitial. The count wraps to 0,
        // and WelcomeSlider starts only when the looper runs the ad's close callback.
        AdCounterPrefs.getInstance(splash).editor.putInt("count", 2).commit();
        splash.startImage.performClick();
        assertEquals(0, count(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeSlider.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
