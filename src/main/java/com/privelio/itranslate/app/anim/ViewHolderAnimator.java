/*
 * Applies the same measure-then-animate height change to a RecyclerView item's itemView, from its
 * current measured height to its content height at the parent's width. Two listeners go on the
 * returned Animator. One keeps the holder from being recycled while the animation runs. The other
 * resets the itemView to MATCH_PARENT width and WRAP_CONTENT height at the end.
 */
package com.privelio.itranslate.app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolderAnimator {

    public static Animator animateViewHolderHeight(RecyclerView.ViewHolder viewHolder) {
        // The itemView must already be attached to a parent, because the parent's measured width
        // sets the target width.
        View parentView = (View) viewHolder.itemView.getParent();
        if (parentView == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        // Captured before measure() below, which replaces the measured height with the target
        // height.
        int initialHeight = viewHolder.itemView.getMeasuredHeight();

        int parentWidth = parentView.getMeasuredWidth();

        int parentWidthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST);
        int unmeasuredHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // With UNSPECIFIED, the view reports the full height of its content, capped only in width
        // by the parent.
        viewHolder.itemView.measure(parentWidthSpec, unmeasuredHeightSpec);

        int finalHeight = viewHolder.itemView.getMeasuredHeight();
        Animator animator = LayoutAnimator.createHeightAnimator(viewHolder.itemView, initialHeight, finalHeight);
        animator.addListener(new ViewHolderAnimatorListener(viewHolder));
        animator.addListener(new LayoutParamsAnimatorListener(viewHolder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

    public static class ViewHolderAnimatorListener extends AnimatorListenerAdapter {

        private final RecyclerView.ViewHolder holder;
        /**
         * True only from start until the first end or cancel. Android calls onAnimationEnd after
         * onAnimationCancel, so this guard makes each setIsRecyclable(false) match exactly one
         * setIsRecyclable(true).
         */
        private boolean holding;

        public ViewHolderAnimatorListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Prevent RecyclerView from reusing the ViewHolder until the animator ends.
            holder.setIsRecyclable(false);
            holding = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            release();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            release();
        }

        private void release() {
            // A second release after a cancel, or a release without a start, is ignored here.
            if (holding) {
                holding = false;
                holder.setIsRecyclable(true);
            }
        }
    }

}
