/*
 * Stand-in for Play Core's review-flow request: the store's answer is a ReviewInfo whose
 * confirmation intent opens the review dialog activity.
 */
package c.i.b.d.a.e;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

public class e_2 implements Runnable {
    public final g_2 client;
    public final c.i.b.d.a.g.n<ReviewInfo> source;

    public e_2(g_2 client, c.i.b.d.a.g.n<ReviewInfo> source, c.i.b.d.a.g.n<ReviewInfo> resultSource) {
        this.client = client;
        this.source = resultSource;
    }

    @Override
    public void run() {
        Intent confirmation = new Intent(client.context, PlayCoreDialogWrapperActivity.class);
        source.setResult(new ReviewInfo(PendingIntent.getActivity(client.context, 0, confirmation, 0)));
    }
}
