/*
 * Stand-in for the Google Mobile Ads initialiser (not served to this build): reports the
 * initialisation status to the listener on the main looper.
 */
package c.i.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class p {
    public static void o(Context context, String id) {
    }

    public static void n(Context context, final c.i.b.b.a.a0.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new c.i.b.b.a.a0.b_2());
            }
        });
    }
}
