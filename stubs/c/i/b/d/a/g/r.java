/*
 * Stand-in for Play Core's task: listeners queued on b are delivered, each once, through their
 * executors when the task is complete and d() is called; completion calls d() itself.
 */
package c.i.b.d.a.g;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class r<T> {
    public final Queue<T> b = new Queue<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public boolean f() {
        return complete && exception == null;
    }

    public T e() {
        return result;
    }

    public void b(Executor executor, final b_2 listener) {
        b.a(new g_2<>(executor, new a_2<T>() {
            @Override
            public void a(r<T> task) {
                if (!task.f()) listener.b(task.exception);
            }
        }));
    }

    public void d() {
        if (!complete) return;
        List<g_2<T>> listeners;
        synchronized (b) {
            listeners = new ArrayList<>(b.listeners);
            b.listeners.clear();
        }
        for (g_2<T> listener : listeners) listener.deliver(this);
    }

    void complete(T result, Exception exception) {
        synchronized (b) {
            if (complete) return;
            this.result = result;
            this.exception = exception;
            complete = true;
        }
        d();
    }

    public static class Queue<T> {
        final List<g_2<T>> listeners = new ArrayList<>();

        public synchronized void a(g_2<T> listener) {
            listeners.add(listener);
        }
    }
}
