/*
 * Stand-in for the Google Mobile Ads interstitial (not served to this build). It counts as loaded
 * once a unit id is set and a request made; showing it consumes it and posts the listener's x()
 * and d() (ad opened, ad closed) to the main looper, reading the listener when they are delivered.
 */
package c.i.b.b.a.w;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class e_2 {
    public final Listeners a = new Listeners();
    public final Context context;
    public String unitId;
    public boolean loaded;

    public e_2(Context context) {
        this.context = context;
    }

    public void d(String unitId) {
        this.unitId = unitId;
    }

    public void b(c_2 request) {
        loaded = unitId != null && request != null;
    }

    public boolean a() {
        return loaded;
    }

    public void c(c.i.b.b.a.c_2 listener) {
        a.b(listener);
    }

    public void e() {
        if (!loaded) return;
        loaded = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (a.listener != null) a.listener.x();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (a.listener != null) a.listener.d();
            }
        });
    }

    /** Holds the ad listener; b(null) clears it. */
    public static class Listeners {
        public c.i.b.b.a.c_2 listener;

        public void b(c.i.b.b.a.c_2 listener) {
            this.listener = listener;
        }
    }
}
