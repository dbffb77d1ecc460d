package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Starts an in-app review request from the screen's reviewManager and hands the result to a
 * ReviewRequestListener.
 */
public class ReviewClickListener implements View.OnClickListener {
    public final ListGridViewScreen screen;

    @Override
    public void onClick(View v) {
        c.i.b.d.a.e.g_2 reviewManager = screen.reviewManager.a;
        c.i.b.d.a.e.g_2.c_4.b(4, "requestInAppReview (%s)", new Object[] {reviewManager.b});
        c.i.b.d.a.g.n taskSource = new c.i.b.d.a.g.n<>();
        reviewManager.a.a(new c.i.b.d.a.e.e_2(reviewManager, taskSource, taskSource));
        c.i.b.d.a.g.r task = taskSource.a;
        ReviewRequestListener reviewListener = new ReviewRequestListener(this.screen,true);
        // If no task was produced, this fails with NullPointerException before any listener is
        // attached.
        Objects.requireNonNull(task);
        Executor executor = c.i.b.d.a.g.e_2.a;
        task.b.a(new c.i.b.d.a.g.g_2<>(executor, reviewListener));
        task.d();
    }

    public ReviewClickListener(ListGridViewScreen screen) {
        this.screen = screen;
    }
}
