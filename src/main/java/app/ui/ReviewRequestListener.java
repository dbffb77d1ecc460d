package app.ui;

import android.content.Intent;

import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.concurrent.Executor;

/**
 * On a successful request, stores the ReviewInfo and starts the review dialog activity with its
 * confirmation intent, system UI flags and a result receiver. Failure and finish listeners are
 * then attached to the result task.
 */
public class ReviewRequestListener implements c.i.b.d.a.g.a_2<ReviewInfo> {
    public final ListGridViewScreen screen;
    public final boolean finishOnComplete;

    @Override
    public void a(c.i.b.d.a.g.r<ReviewInfo> req) {
        if (req.f()) {
            screen.reviewInfo = req.e();
            c.i.b.d.a.e.c_2 manager = screen.reviewManager;
            ReviewInfo info = screen.reviewInfo;
            Intent intent = new Intent(screen, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", info.a());
            intent.putExtra("window_flags", screen.getWindow().getDecorView().getWindowSystemUiVisibility());
            c.i.b.d.a.g.n taskCompletionSource = new c.i.b.d.a.g.n<>();
            intent.putExtra("result_receiver", new c.i.b.d.a.e.b_2(manager.b, taskCompletionSource));
            screen.startActivity(intent);
            c.i.b.d.a.g.r reviewResultTask = taskCompletionSource.a;
            AdFailureListener failureListener = new AdFailureListener(this);
            Executor executor = c.i.b.d.a.g.e_2.a;
            // Both listeners hold this object, so they can read screen and finishOnComplete.
            reviewResultTask.b(executor, failureListener);
            ReviewFinishListener finishListener = new ReviewFinishListener(this);
            reviewResultTask.b.a(new c.i.b.d.a.g.g_2<>(executor, finishListener));
            reviewResultTask.d();
        }

    }

    public ReviewRequestListener(ListGridViewScreen activity, boolean finishOnComplete) {
        screen = activity;
        this.finishOnComplete = finishOnComplete;
    }
}
