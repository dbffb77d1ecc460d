package app.ui;

/**
 * Parameter type of PhotoEditorView.setFilterEffect(FilterEffect), which does not read it.
 */
public class FilterEffect {
}
