/*
 * Holds an image URI with its width and height; toString formats them as image dimen: <uri>,
 * [<width> x <height>].
 */
package app.ui;

import android.net.Uri;

public class ImageDimensions {

    public Uri uri;
    public int width, height;

    public ImageDimensions(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return String.format("image dimen: %s, [%d x %d]",
                uri, width, height);
    }
}
