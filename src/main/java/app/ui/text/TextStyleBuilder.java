package app.ui.text;

import java.util.HashMap;
import java.util.Map;

/**
 * Style of a text layer: its colour (Integer) and font (Typeface, null for the editor's default).
 */
public class TextStyleBuilder {

    public enum TextAttribute {
        COLOR, FONT_FAMILY
    }

    public Map<TextAttribute, Object> attributes = new HashMap<>();
}
