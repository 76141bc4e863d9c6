package com.tallarix.nasapatrola.helper;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades a view's background from one colour to another.
 */
public class ColorChangeAnimator {

    private final View view;
    private ValueAnimator animator;

    public ColorChangeAnimator(View view) {
        this.view = view;
    }

    /**
     * Starts the fade, ending any fade still running on this view first.
     */
    public void animate(int fromColor, int toColor, long durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
