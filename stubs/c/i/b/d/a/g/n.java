/*
 * Stand-in for Play Core's task-completion source: completes its task (field a).
 */
package c.i.b.d.a.g;

public class n<T> {
    public final r<T> a = new r<>();

    public void setResult(T result) {
        a.complete(result, null);
    }

    public void setException(Exception exception) {
        a.complete(null, exception);
    }
}
