/*
 * Animates one float from mStart to mTarget over mDuration milliseconds. Each update call measures
 * the time since mStartTime and stores the eased value in mCurrent. It returns false without work
 * while mFinished is true.
 */
package app.gesture.transform;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.gallery.util.AppUtils;

/**
 * Performs simple float values animations.
 */
public class FloatAnimator {

    public final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public long mDuration = 250L;

    public float mStart;
    public float mCurrent;
    public float mTarget;

    public long mStartTime;
    public boolean mFinished = true;

    /**
     * Performs a frame update.
     *
     * @return If animation is in progress
     */
    public boolean update() {
        if (mFinished) {
            return false;
        }

        long currentTime = SystemClock.elapsedRealtime();
        long elapsed = currentTime - mStartTime;

        // A zero duration lands here at once, which also keeps the division below from dividing by
        // zero.
        if (elapsed >= mDuration) {
            mFinished = true;
            mCurrent = mTarget;
            return false;
        }

        // E.g. 125 of 250 ms gives 0.5, which this interpolator maps to 0.5, halfway between start
        // and target.
        float factor = (float) elapsed / mDuration;
        factor = mInterpolator.getInterpolation(factor);
        mCurrent = AppUtils.lerp(mTarget, mStart, factor, mStart);

        return true;
    }

}
