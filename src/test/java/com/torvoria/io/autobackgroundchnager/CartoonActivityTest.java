/*
 * Drives CartoonActivity under Robolectric with the 60x40 EffectPictures picture passed as
 * "img_uri". It checks which effect each button applies, which icon each button lights, and when
 * the interstitial ad holds an effect back. The shadow configured below makes
 * MediaStore.Images.Media.getBitmap decode the Uri's bytes, so the screen loads that picture. The
 * tests settle each shown ad by taking the interstitial's listener from the Global singleton and
 * reporting a load failure to it, in place of the ad closing.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode draws and reads real pixels, which every getPixel assertion here depends
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EffectPictures.Media.class)
public class CartoonActivityTest {
    /**
     * Weighted brightness with integer weights that sum to 1000, truncated. EffectPictures.BLUE
     * (30,30,90) gives (8970+17610+10260)/1000 = 36, and white gives 255.
     */
    private static int luma(int c) {
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
    }

    /** The shown interstitial fails instead of closing: its listener hears q, never d. */
    private static void failTheShownAd() {
        AdListener listener = Global.getInstance().interstitialAd.getAdListener();
        // The listener is read and then detached before it is called, so the interstitial holds no
        // listener once the failure has been delivered.
        Global.getInstance().interstitialAd.setAdListener(null);
        listener.onAdFailedToLoad(3);
    }

    @Test
    public void aFailedAdStillEnablesItsEffectAndTheSaveAndAFailedWriteIsReported() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonActivity.class)
                .putExtra("img_uri", EffectPictures.pictureUri());
        // create() alone already leaves a listener on the interstitial, and failTheShownAd needs
        // it to be non-null.
        ActivityController<CartoonActivity> controller = Robolectric.buildActivity(CartoonActivity.class, intent).create();
        CartoonActivity activity = controller.get();
        failTheShownAd();
        // Once the opening ad has failed, the colour sketch applies at once and its icon switches
        // to the coloured drawable.
        activity.findViewById(R.id.btnColorSketch).performClick();
        assertEquals(R.drawable.ic_colorify_c, shadowOf(((ImageView) activity.findViewById(R.id.circleButton)).getDrawable()).getCreatedFromResId());

        // savedSince matches saved PNGs against frameLayout's width and height, so the activity is
        // taken through to resumed and visible first.
        controller.start().postCreate(null).resume().visible();
        // A failing save runs first, so the successful save below happens on an activity that has
        // already failed once.
        EffectPictures.saveFailsWithoutTheFolder(activity);
        // Taken before the click, because savedSince counts only files whose all-digit names, read
        // as a number, are at least this value.
        long time = System.currentTimeMillis();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The save shows an interstitial too; after it fails, the test expects exactly one PNG of
        // frameLayout's size and the list screen as the next started activity.
        failTheShownAd();
        assertEquals(1, EffectPictures.savedSince(time, activity.frameLayout));
        assertEquals(ListGridViewScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oilHdrAndColourSketchEachRenderTheOriginalAndTheThirdWaitsForTheAd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonActivity.class)
                .putExtra("img_uri", EffectPictures.pictureUri());
        CartoonActivity activity = Robolectric.buildActivity(CartoonActivity.class, intent).create().get();
        ImageView target = activity.findViewById(R.id.iv_target);
        ImageView colorIcon = activity.findViewById(R.id.circleButton);

        // Opening the screen counts three times from 0: only the colour sketch (2 -> 0) meets an ad.
        Bitmap before = EffectPictures.shown(target);
        activity.findViewById(R.id.btnColorSketch).performClick();
        assertSame(before, EffectPictures.shown(target));

        activity.findViewById(R.id.btnOileffect).performClick();
        Bitmap oil = EffectPictures.shown(target);
        assertEquals(R.drawable.ic_cartonify_c, shadowOf(((ImageView) activity.findViewById(R.id.squareButton)).getDrawable()).getCreatedFromResId());
        // The lone white dot is painted over by the red around it.
        assertEquals(Color.WHITE, activity.bitmap.getPixel(42, 26));
        assertEquals(EffectPictures.RED, oil.getPixel(42, 26));

        activity.findViewById(R.id.btnHDR).performClick();
        Bitmap hdr = EffectPictures.shown(target);
        // (50,10) lies in the dark-blue quarter, and HDR must lift its luma above 36 + 10 = 46.
        assertTrue(luma(hdr.getPixel(50, 10)) > luma(EffectPictures.BLUE) + 10);
        // From the original, not from the oil painting: the dot is still there.
        assertTrue(luma(hdr.getPixel(42, 26)) > 200);

        // The main looper's queued work runs first; after that, the third colour-sketch click is
        // applied instead of waiting.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnColorSketch).performClick();
        assertEquals(R.drawable.ic_colorify_c, shadowOf(colorIcon.getDrawable()).getCreatedFromResId());
        // (10,10) is in the red quarter. RED has green 40, so green above 40 with red still
        // leading shows the pixel was tinted, not left as it was.
        int tinted = EffectPictures.shown(target).getPixel(10, 10);
        assertTrue(Color.red(tinted) > Color.green(tinted) && Color.green(tinted) > 40);
    }
}
