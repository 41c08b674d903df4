/*
 * Maps animation progress to a triangle rising from 0 to 1 at the midpoint and falling back to 0.
 */
package com.quarivo.f2c.animation;

import android.view.animation.Interpolator;

public class TriangleInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // 0.25 gives 0.5; exactly 0.5 takes the second branch and gives 1; 0.75 gives 0.5.
        if (input < .5) {
            return 2 * input;
        } else {
            return 2 * (1 - input);
        }
    }
}
