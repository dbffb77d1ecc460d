package app.collage.model;

/**
 * One entry of the design list: the thumbnail shown for it.
 */
public class CollageDesign {
    public int imageResId;

    public CollageDesign(int imageResId) {
        this.imageResId = imageResId;
    }
}
