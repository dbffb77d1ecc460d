package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import c.i.b.b.a.c_2;
import c.i.b.b.a.w.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
    @Test
    public void interstitialShowsOnceAndRunsTheDeferredActionAfterShowReturns() {
        final Global global = (Global) RuntimeEnvironment.getApplication();
        assertSame(global, Global.getInstance());
        final e_2 first = global.interstitialAd;
        assertTrue(first.a());

        final List<String> steps = new ArrayList<>();
        assertTrue(global.showInterstitialAd());
        // As the screens do: the listener is attached after show returns.
        global.interstitialAd.a.b(new c_2() {
            @Override
            public void d() {
                steps.add("closed");
                global.interstitialAd.a.b(null);
                global.interstitialAd = null;
                global.adRequest = null;
                global.loadInterstitialAd();
            }
        });
        assertTrue(steps.isEmpty());
        assertFalse(global.showInterstitialAd());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(steps.contains("closed"));
        assertNotSame(first, global.interstitialAd);
        assertTrue(global.interstitialAd.a());
    }
}
