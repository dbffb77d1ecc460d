/*
 * Stand-in for Play Core's on-complete listener.
 */
package c.i.b.d.a.g;

public interface a_2<T> {
    void a(r<T> task);
}
