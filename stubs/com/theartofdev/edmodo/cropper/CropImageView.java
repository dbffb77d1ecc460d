/*
 * Stand-in for Android-Image-Cropper's crop view (not served to this build): only its guidelines
 * setting, which the crop options carry.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    /** When the crop guidelines show. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
