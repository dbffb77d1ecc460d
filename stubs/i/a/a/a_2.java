/*
 * Stand-in for the EasyImage picker's callback (not served to this build): only its "canceled"
 * callback, which callers override.
 */
package i.a.a;

public class a_2 {
    /** Picking from source was canceled; type is the stored picker type. */
    public void a(c_2 source, int type) {
    }
}
