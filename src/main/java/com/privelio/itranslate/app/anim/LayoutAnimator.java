/*
 * Builds an integer ValueAnimator that moves a view's layout height from a start pixel value to an
 * end pixel value. On each frame the nested listener writes the current value into the view's
 * LayoutParams.
 */
package com.privelio.itranslate.app.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class LayoutAnimator {

    public static Animator createHeightAnimator(View view, int start, int end) {
        // ofInt makes getAnimatedValue return an Integer, which is what lets the cast in
        // onAnimationUpdate succeed.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new LayoutHeightUpdateListener(view));
        return animator;
    }

    public static class LayoutHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private final View view;

        public LayoutHeightUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Assumes the view already has LayoutParams, so a null here would throw.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (int) valueAnimator.getAnimatedValue();
            // Reassigning the params makes the view request a new layout at the new height.
            view.setLayoutParams(layoutParams);
        }
    }

}
