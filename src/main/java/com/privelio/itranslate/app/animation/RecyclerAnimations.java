/*
 * Builds height animators for RecyclerView rows, or for a child inside a row. Each is paired with
 * listeners that stop the holder from being recycled while it runs and reset the animated views to
 * MATCH_PARENT width and WRAP_CONTENT height when it ends. Heights come from the caller or from
 * measuring the row again against its parent's width, and HeightAnimatorFactory builds the
 * animator itself. HolderFlagListener holds the non-recyclable lock from start until end or
 * cancel.
 */
package com.privelio.itranslate.app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAnimations {
    public static final RecyclerAnimations instance = new RecyclerAnimations();

    private RecyclerAnimations() {
    }

    /**
     * Uses the caller's heights as given, with no measuring, so both must already be in pixels for
     * the row.
     */
    public final Animator animateHeight(RecyclerView.ViewHolder viewHolder, int originalHeight, int fullyExpandedHeight) {
        HeightAnimatorFactory animatorFactory = HeightAnimatorFactory.INSTANCE;
        View itemView = viewHolder.itemView;
        Animator heightAnimator = animatorFactory.createHeightAnimator(itemView, originalHeight, fullyExpandedHeight);

        heightAnimator.addListener(new HolderFlagListener(viewHolder));
        View itemView2 = viewHolder.itemView;
        heightAnimator.addListener(new LayoutSizeListener(itemView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return heightAnimator;
    }

    // TODO test this
    public final Animator animateChildHeight(RecyclerView.ViewHolder viewHolder, View childView, int originalHeight, int fullyExpandedHeight) {
        // The child animates only the difference: original 100 and expanded 300 give 0 to 200,
        // original 300 and expanded 100 give 200 to 0, and equal heights give 0 to 0.
        int differenceHeight = Math.abs(fullyExpandedHeight - originalHeight);
        int fromHeight = originalHeight > fullyExpandedHeight ? differenceHeight : 0;
        int toHeight = originalHeight < fullyExpandedHeight ? differenceHeight : 0;

        Animator heightAnimator = HeightAnimatorFactory.INSTANCE.createHeightAnimator(childView, fromHeight, toHeight);
        heightAnimator.addListener(new HolderFlagListener(viewHolder));
        // Both the child and the row go back to wrapping their content at the end, so the row
        // settles at its natural height once the fixed animated height is dropped.
        heightAnimator.addListener(new LayoutSizeListener(childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View itemView = viewHolder.itemView;
        heightAnimator.addListener(new LayoutSizeListener(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return heightAnimator;
    }

    public final Animator animateToMeasuredHeight(RecyclerView.ViewHolder holder, boolean heightFixed) {
        View itemView = holder.itemView;
        View parent = (View) itemView.getParent();
        if (parent == null) {
            throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
        }

        View itemView1 = holder.itemView;
        // Read before measure() below, which replaces the measured height.
        int oldHeight = itemView1.getMeasuredHeight();

        holder.itemView.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, heightFixed ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED)
        );

        View itemView2 = holder.itemView;
        int newHeight = itemView2.getMeasuredHeight();
        HeightAnimatorFactory animatorFactory = HeightAnimatorFactory.INSTANCE;
        View itemView3 = holder.itemView;
        Animator animator = animatorFactory.createHeightAnimator(itemView3, oldHeight, newHeight);

        animator.addListener(new HolderFlagListener(holder));
        View itemView4 = holder.itemView;
        animator.addListener(new LayoutSizeListener(itemView4, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return animator;
    }

    /**
     * Marks the holder non-recyclable when the animation starts and recyclable again when it ends
     * or is cancelled, so RecyclerView does not reuse the row mid-animation.
     */
    public static final class HolderFlagListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder holder;
        /**
         * True only between start and release, so setIsRecyclable(true) runs once per start even
         * if cancel and end both arrive, keeping the setIsRecyclable calls balanced.
         */
        private boolean locked;

        public HolderFlagListener(RecyclerView.ViewHolder _holder) {
            super();
            this.holder = _holder;
        }

        /**
         * <p>Notifies the cancellation of the animation. This callback is not invoked
         * for animations with repeat count set to INFINITE.</p>
         *
         * @param animation The animation which was canceled.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            release();
        }

        /**
         * <p>Notifies the end of the animation. This callback is not invoked
         * for animations with repeat count set to INFINITE.</p>
         *
         * @param animation The animation which reached its end.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            release();
        }

        private void release() {
            if (locked) {
                locked = false;
                holder.setIsRecyclable(true);
            }
        }

        /**
         * <p>Notifies the start of the animation.</p>
         *
         * @param animation The started animation.
         */
        @Override
        public void onAnimationStart(Animator animation) {
            locked = true;
            holder.setIsRecyclable(false);
        }
    }
}
