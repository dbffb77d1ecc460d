/*
 * Stand-in for Play Core's on-failure listener.
 */
package c.i.b.d.a.g;

public interface b_2 {
    void b(Exception e);
}
