/*
 * Stand-in for the Google Mobile Ads initialisation listener (not served to this build).
 */
package c.i.b.b.a.a0;

public interface c_2 {
    void a(b_2 status);
}
