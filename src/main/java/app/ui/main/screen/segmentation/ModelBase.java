/*
 * Abstract base with no members; ModelLoader returns its SegmentationModel as this type.
 */
package app.ui.main.screen.segmentation;

public abstract class ModelBase {
}
