/*
 * Animates a view from its current measured height to the height its content needs within its
 * parent's width. It first re-measures the view to learn that target, then hands both heights to
 * LayoutAnimator for the per-frame changes. It attaches a listener that sets the params to
 * MATCH_PARENT width and WRAP_CONTENT height when the animation ends. The returned Animator is not
 * started.
 */
package com.privelio.itranslate.app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ViewAnimator {

    public static Animator animateToMeasuredHeight(View view) {
        View parentView = (View) view.getParent();
        if (parentView == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // Read before measure() below, because measuring overwrites this value.
        int initialHeight = view.getMeasuredHeight();

        int parentWidth = parentView.getMeasuredWidth();
        // With AT_MOST, a parent 1080 px wide lets the view be up to 1080 px wide. The UNSPECIFIED
        // height lets it report its full content height.
        int parentWidthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST);
        int unmeasuredHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(parentWidthSpec, unmeasuredHeightSpec);

        int finalHeight = view.getMeasuredHeight();
        Animator animator = LayoutAnimator.createHeightAnimator(view, initialHeight, finalHeight);
        // Without this listener the view keeps the last fixed pixel height and would no longer
        // follow later content changes. A cancelled animator also reaches onAnimationEnd.
        animator.addListener(new LayoutParamsAnimatorListener(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return animator;
    }

    public static class LayoutParamsAnimatorListener extends AnimatorListenerAdapter {

        private final View view;
        private final int width;
        private final int height;

        public LayoutParamsAnimatorListener(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

}
