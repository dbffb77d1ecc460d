/*
 * Stand-in for Play Core's review result receiver: any result from the review dialog completes the
 * review task.
 */
package c.i.b.d.a.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class b_2 extends ResultReceiver {
    public final c.i.b.d.a.g.n<Void> source;

    public b_2(Handler handler, c.i.b.d.a.g.n<Void> source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.setResult(null);
    }
}
