/*
 * Interpolator returning 1 − e^(−t/damping)·cos(frequency·t), which is 0 at t = 0 and then
 * oscillates around 1 with shrinking swings.
 */
package app.ui;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public double damping = 1.0;
    public double frequency = 10.0;

    public ElasticInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // With damping 1 and frequency 10, t = 1 gives 1 − 0.368·cos(10) ≈ 1.31, an overshoot past
        // the end value.
        return (float) (Math.pow(Math.E, -input / this.damping) * -1 * Math.cos(this.frequency * input) + 1);
    }
}
