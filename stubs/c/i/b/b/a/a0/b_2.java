/*
 * Stand-in for the Google Mobile Ads initialisation status (not served to this build).
 */
package c.i.b.b.a.a0;

public class b_2 {
}
