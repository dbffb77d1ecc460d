/*
 * Stand-in for the Google Mobile Ads full-screen content callback base (not served to this build).
 */
package c.i.b.b.a;

public class l {
    public l() {
    }
}
