/*
 * Stand-in for Android-Image-Cropper's activity builder (not served to this build): the source
 * Uri and the options the caller puts in the crop screen's bundle.
 */
package c.k.a.a;

import android.net.Uri;

public class e_2 {
    public final Uri a;
    public final h_2 b = new h_2();

    public e_2(Uri source, Object marker) {
        this.a = source;
    }
}
