/*
 * Stand-in for the Google Mobile Ads ad listener (not served to this build). Subclasses override
 * the callbacks they need; e_2 calls x() and then d() when a shown interstitial is closed.
 */
package c.i.b.b.a;

public class c_2 {
    /** The ad was closed. */
    public void d() {
    }

    /** The ad was opened. */
    public void x() {
    }

    /** The ad failed to load. */
    public void q(int error) {
    }
}
