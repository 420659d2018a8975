/*
 * Maps input progress in [0,1] through two mirrored power curves that meet at 0.5. The result
 * rises steeply near 0 and 1 and flattens at the midpoint, with exponent setting the power.
 */
package com.zenvevik.caisheng.common.views;

import android.view.animation.Interpolator;

public class EaseInOutInterpolator implements Interpolator {

    private float exponent = 1.0f;

    public EaseInOutInterpolator() {
    }

    public EaseInOutInterpolator(float exponent) {
        this.exponent = exponent;
    }

    @Override
    public float getInterpolation(float input) {
        // With the default exponent of 1, an input of 0.25 maps to 0.375 and 0.75 maps to 0.625.
        if (input < .5) {
            return ((float) (1.0 - Math.pow((1.0f - 2 * input), exponent * 2))) / 2f;
        } else {
            return ((float) Math.pow((input - 0.5) * 2, exponent * 2)) / 2f + 0.5f;
        }
    }
}
