/*
 * Holds a constant array of five int identifiers in a fixed order.
 */
package app.ui.attrs;

public final class AttrIds {
    public static final int[] attrs = {
            2130968942,
            2130968943,
            2130968944,
            2130968945,
            2130968946
    };
}
