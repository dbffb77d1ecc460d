package app.ui.main.screen.segmentation;

public class ModelLoader {
    private static ModelBase model;

    /**
     * Always returns the same SegmentationModel, created on the first call.
     */
    public static synchronized ModelBase getModel() {
        if (model == null) {
            model = new SegmentationModel();
        }
        return model;
    }
}
