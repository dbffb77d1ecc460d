/*
 * Stand-in for Play Core's review manager: the service client (a) and the main-thread handler (b)
 * that the review result receiver reports on.
 */
package c.i.b.d.a.e;

import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public final g_2 a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public c_2(g_2 client) {
        this.a = client;
    }
}
