/*
 * Takes a failed task's exception and drops it, without logging or retrying.
 */
package app.ui;

import com.google.android.gms.tasks.OnFailureListener;

public class ReviewFailureListener implements OnFailureListener {
    /**
     * The review listener passed in is not stored.
     */
    public ReviewFailureListener(ReviewRequestListener reviewListener) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
