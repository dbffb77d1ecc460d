package app.ui;

/**
 * Takes a failure callback, ignores the exception and keeps nothing from its constructor argument.
 */
public class AdFailureListener implements c.i.b.d.a.g.b_2 {
    public AdFailureListener(ReviewRequestListener reviewListener) {
    }

    @Override
    public void b(Exception e) {
    }
}
