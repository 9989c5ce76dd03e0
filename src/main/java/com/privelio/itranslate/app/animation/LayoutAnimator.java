/*
 * Animates a view from its current measured height to the height it reports when measured again
 * against its parent's width. A LayoutSizeListener then sets its layout params to MATCH_PARENT
 * width and WRAP_CONTENT height when the animation ends.
 */
package com.privelio.itranslate.app.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutAnimator {
    public static final LayoutAnimator instance = new LayoutAnimator();

    private LayoutAnimator(){}

    public final Animator animateMeasuredHeight(View view) {
        View parent = (View) view.getParent();
        if (parent == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // Read before measure() below, which replaces the measured height.
        int oldHeight = view.getMeasuredHeight();

        // Width may grow up to the parent's width. An UNSPECIFIED height (its size 0 is ignored)
        // lets the view report its full content height.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        int newHeight = view.getMeasuredHeight();
        Animator animator = HeightAnimatorFactory.INSTANCE.createHeightAnimator(view, oldHeight, newHeight);

        animator.addListener(new LayoutSizeListener(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return animator;
    }
}
