/*
 * Holds a constant array of two int identifiers in a fixed order.
 */
package app.ui.styles;

public final class StyleAttrs {
    public static final int[] attrs = {
            2130968806,
            2130969199
    };
}
