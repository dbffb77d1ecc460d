/*
 * Click handler that asks the screen's Play review manager for a review flow and passes the
 * finished task to a ReviewRequestListener.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;

import java.util.concurrent.Executor;

public class ReviewClickListener implements View.OnClickListener {
    public final ListGridViewScreen screen;

    @Override
    public void onClick(View v) {
        Task<ReviewInfo> task = screen.reviewManager.requestReviewFlow();
        ReviewRequestListener reviewListener = new ReviewRequestListener(this.screen,true);
        // The completion listener runs on the main thread executor, so it can work with the
        // screen's views directly.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnCompleteListener(executor, reviewListener);
    }

    public ReviewClickListener(ListGridViewScreen screen) {
        this.screen = screen;
    }
}
