package app.ui.tools;

/**
 * The editor's tools, in the order the tools strip shows them.
 */
public enum ToolAction {
    BRUSH, TEXT, FILTER, EMOJI, STICKER
}
