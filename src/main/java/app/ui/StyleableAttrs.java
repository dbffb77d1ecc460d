/*
 * Holds two single-element int arrays of attribute ids, colorPickerAttrs and sliderAttrs, as
 * public static final fields.
 */
package app.ui;

public final class StyleableAttrs {

    public static final int[] colorPickerAttrs = new int[]{
            2130969277
    };

    public static final int[] sliderAttrs = new int[]{
            2130969257
    };

}
