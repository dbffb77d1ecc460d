package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * An effect that PhotoEditorView.setFilterEffect(FilterEffect) shows: its android.media.effect
 * EffectFactory name and the parameters set on it.
 */
public class FilterEffect {
    public String name;
    public final Map<String, Object> parameters = new HashMap<>();
}
