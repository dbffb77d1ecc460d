/*
 * Checks that DisplayCropActivity decodes a PNG passed as the "image" byte-array extra and shows
 * it in im_crop at its own size and colour.
 */
package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayCropActivityTest {
    @Test
    public void showsTheImageBytesItIsGiven() {
        // A solid red 30x20 bitmap, turned into PNG bytes; PNG is lossless, so the quality value
        // of 100 changes nothing here.
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayCropActivity.class)
                .putExtra("image", bytes.toByteArray());

        // setup() runs the full start-up, so the image view has been filled before it is read.
        DisplayCropActivity activity = Robolectric.buildActivity(DisplayCropActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.im_crop)).getDrawable()).getBitmap();
        // Width 30, height 20 and red at the centre (15,10) show that the bytes were decoded
        // without scaling or recolouring.
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(15, 10));
    }
}
