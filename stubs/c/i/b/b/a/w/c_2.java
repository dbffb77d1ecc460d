/*
 * Stand-in for the Google Mobile Ads ad request and its builder (not served to this build).
 */
package c.i.b.b.a.w;

public class c_2 {
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
