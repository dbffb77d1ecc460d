/*
 * Runs when the launched review flow's task completes, successfully or not, and finishes the
 * owning screen only if the owner's finishOnComplete is set.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ReviewFinishListener implements OnCompleteListener<Void> {
    public final ReviewRequestListener owner;

    public ReviewFinishListener(ReviewRequestListener parent) {
        owner = parent;
    }

    public void onComplete(Task<Void> requestResult) {
        if (owner.finishOnComplete) {
            owner.screen.finish();
        }
    }
}
