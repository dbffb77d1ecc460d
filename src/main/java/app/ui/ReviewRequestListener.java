/*
 * Handles the result of a review-info request and starts the in-app review flow on the owning
 * screen.
 */
package app.ui;

import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.concurrent.Executor;

/**
 * On a successful request, stores the ReviewInfo and launches the review flow with it. Failure
 * and finish listeners are then attached to the result task.
 */
public class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final ListGridViewScreen screen;
    public final boolean finishOnComplete;

    @Override
    public void onComplete(Task<ReviewInfo> req) {
        // An unsuccessful request launches no flow, so no finish listener is attached and the
        // screen is not finished from here.
        if (req.isSuccessful()) {
            screen.reviewInfo = req.getResult();
            ReviewManager manager = screen.reviewManager;
            ReviewInfo info = screen.reviewInfo;
            Task<Void> reviewResultTask = manager.launchReviewFlow(screen, info);
            ReviewFailureListener failureListener = new ReviewFailureListener(this);
            // Both listeners run on the main thread, so the finish listener can call finish() on
            // the activity directly.
            Executor executor = TaskExecutors.MAIN_THREAD;
            reviewResultTask.addOnFailureListener(executor, failureListener);
            ReviewFinishListener finishListener = new ReviewFinishListener(this);
            reviewResultTask.addOnCompleteListener(executor, finishListener);
        }

    }

    /**
     * finishOnComplete decides whether the screen closes once the review flow's task completes.
     */
    public ReviewRequestListener(ListGridViewScreen activity, boolean finishOnComplete) {
        screen = activity;
        this.finishOnComplete = finishOnComplete;
    }
}
