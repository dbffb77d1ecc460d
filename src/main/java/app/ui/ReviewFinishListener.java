package app.ui;

/**
 * Runs when the review result task completes. It finishes the screen only if finishOnComplete is
 * set.
 */
public class ReviewFinishListener implements c.i.b.d.a.g.a_2<Void> {
    public final ReviewRequestListener owner;

    public ReviewFinishListener(ReviewRequestListener parent) {
        owner = parent;
    }

    public void a(c.i.b.d.a.g.r<Void> requestResult) {
        if (owner.finishOnComplete) {
            owner.screen.finish();
        }
    }
}
