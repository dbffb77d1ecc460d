/*
 * Stand-in for Play Core's completion-listener wrapper: runs the listener on its executor.
 */
package c.i.b.d.a.g;

import java.util.concurrent.Executor;

public class g_2<T> {
    public final Executor executor;
    public final a_2<T> listener;

    public g_2(Executor executor, a_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void deliver(final r<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
