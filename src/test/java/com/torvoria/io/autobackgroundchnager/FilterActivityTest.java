/*
 * Launches the filter screen through Robolectric with an img_uri extra from
 * EffectPictures.pictureUri(), with native graphics and the EffectPictures.Media shadow installed,
 * and reads back what the target image view shows.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EffectPictures.Media.class)
public class FilterActivityTest {
    @Test
    public void startsWithItsNativeLibraryAndShowsTheImage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("img_uri", EffectPictures.pictureUri());
        // setup() drives the activity through create, start and resume, so the picture must
        // already be on iv_target when it returns; pixel (10, 10) of what EffectPictures.shown
        // gives must be EffectPictures.RED.
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ImageView target = activity.findViewById(R.id.iv_target);
        assertEquals(EffectPictures.RED, EffectPictures.shown(target).getPixel(10, 10));
    }
}
