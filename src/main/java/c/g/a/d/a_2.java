package c.g.a.d;

import android.animation.ValueAnimator;

/**
 * Animator listener that writes one animated float into slot a of b.i and redraws the drawable.
 */
public class a_2 implements ValueAnimator.AnimatorUpdateListener {
    public final b_2 b;
    public final int a;

    public a_2(b_2 d, int i) {
        this.b = d;
        this.a = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // a must be 0..2 because b.i has three slots; the animator must produce Float values or
        // this cast throws.
        this.b.i[this.a] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.b.invalidateSelf();
    }
}
