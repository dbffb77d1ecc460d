/*
 * Stand-in for the EasyImage picker's callback (not served to this build): only its "canceled"
 * callback, which callers override.
 */
package pl.aprilapps.easyphotopicker;

public class DefaultCallback {
    /** Picking from source was canceled; type is the stored picker type. */
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
