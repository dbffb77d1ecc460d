/*
 * Stand-in for Play Core's in-app review service client. The store's review service cannot be
 * reached here: its runner (field a) runs each request at once, in this process.
 */
package c.i.b.d.a.e;

import android.content.Context;
import android.util.Log;

public class g_2 {
    public static final Logger c_4 = new Logger();

    public final Context context;
    public final Runner a = new Runner();
    public final String b;

    public g_2(Context context) {
        this.context = context;
        this.b = context.getPackageName();
    }

    public static class Runner {
        public void a(Runnable request) {
            request.run();
        }
    }

    public static class Logger {
        public void b(int priority, String format, Object[] args) {
            Log.println(priority, "PlayCore", String.format(format, args));
        }
    }
}
