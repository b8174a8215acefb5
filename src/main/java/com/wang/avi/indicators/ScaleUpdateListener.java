package com.wang.avi.indicators;

import android.animation.ValueAnimator;

/**
 * Animator listener that writes one animated float into slot index of indicator.scaleFloats and
 * redraws the drawable.
 */
public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BallPulseIndicator indicator;
    public final int index;

    public ScaleUpdateListener(BallPulseIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // index must be 0..2 because scaleFloats has three slots; the animator must produce Float
        // values or this cast throws.
        this.indicator.scaleFloats[this.index] = (Float) valueAnimator.getAnimatedValue();
        this.indicator.invalidateSelf();
    }
}
