/*
 * Four tool kinds: brush drawing, text, image and emoji.
 */
package app.ui;

public enum ToolType {
    BRUSH_DRAWING, TEXT, IMAGE, EMOJI
}
