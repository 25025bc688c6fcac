/*
 * Maps time to 1 - e^(-t/amplitude)·cos(frequency·t), which starts at 0 and swings around 1 as the
 * exponential damps it.
 */
package com.minovex.game.mobile.widget.fly;

import android.view.animation.Interpolator;

public class DailyBounceInterpolator implements Interpolator {
    private double mAmplitude;
    private double mFrequency;

    public DailyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // A larger amplitude means slower decay. With amplitude 0.2 and frequency 20, t=1 gives
        // about 1 - 0.0067·0.408 ≈ 0.997, and the output exceeds 1 wherever the cosine is
        // negative.
        double v = -1 * Math.pow(Math.E, -time / mAmplitude);
        double v1 = v * Math.cos(mFrequency * time);
        return (float) (1 + v1);
    }
}
