/*
 * Moves a scrolling view in step with an AppBarLayout it depends on, keeping its top between the
 * header's bottom edge and that edge minus the header's total scroll range. The layout pass finds
 * the header, stretches the child by the scroll range and restores the last offset. Pre-scroll
 * calls then shift the child and report the distance they consumed. lastOffset, measured from
 * headerBottom, carries the position across layouts.
 */
package com.privelio.itranslate.app.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class ScrollingViewBehavior extends CoordinatorLayout.b_2<View> {

    private AppBarLayout headerLayout;
    private int headerBottom;
    private Integer lastOffset;

    // In order to reapply offset changes to new references
    private WeakReference<View> childRef;

    public ScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerLayout = null;
        lastOffset = null;
        headerBottom = 0;
    }

    /**
     * Treats any AppBarLayout sibling as a dependency, which the layout pass later reads back as
     * the header.
     */
    @Override
    public boolean a(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        // Layout the child as normal
        coordinatorLayout.c(child, layoutDirection);

        // Find and save the header layout
        List<View> dependencies = coordinatorLayout.b(child);

        // Only the first dependency is used; with none, headerLayout keeps the value stored by an
        // earlier layout.
        if(dependencies.size() > 0)
            headerLayout = (AppBarLayout)dependencies.get(0);

        // headerBottom is the pivot for every offset: offset 0 puts the child's top here, and
        // offset minus the scroll range puts it that much higher.
        headerBottom = child.getTop() + headerLayout.getHeight();

        // Resize the child to fill the remaining area
        int height = child.getMeasuredHeight()
                - headerLayout.getHeight()
                + headerLayout.getTotalScrollRange();

        // With measured height 1000, header height 300 and scroll range 200, the child is
        // remeasured at exactly 900, gaining the distance it can travel upward.
        child.measure(
                View.MeasureSpec.makeMeasureSpec(
                        child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getTop() + height);

        // Restores the previous layout's offset so a relayout doesn't jump the child back below
        // the header.
        if (lastOffset != null) {
            setChildOffset(child, lastOffset);
        } else {
            setChildOffset(child, 0);
        }

        // Clamp the offset to the header's scroll range
        if (child.getTop() >= headerBottom) {
            setChildOffset(child, 0);
        }

        // Together with the check above, this clamps the restored offset into the range from minus
        // the scroll range to 0.
        if (child.getTop() <= headerBottom - headerLayout.getTotalScrollRange()) {
            setChildOffset(child, -headerLayout.getTotalScrollRange());
        }

        // Cache child reference
        childRef = new WeakReference<>(child);

        return true;
    }

    @Override
    public void a(CoordinatorLayout coordinatorLayout, View child,
                                  View target, int dxConsumed, int dyConsumed,
                                  int dxUnconsumed, int dyUnconsumed) {



    }

    @Override
    public void a(CoordinatorLayout coordinatorLayout, View child, View target,
                                 int dx, int dy, int[] consumed) {

        // Only consumes while the child can still move that way. Example: headerBottom 300, range
        // 200, top 300, dy 50 gives top 250 and consumed[1] of 50.
        if ((dy > 0 && child.getTop() > headerBottom - headerLayout.getTotalScrollRange())
                || (dy < 0 && child.getTop() < headerBottom)) {
            consumed[1] = -scrollChildBy(child, dy);
        }
    }

    @Override
    public boolean b(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        return false;
    }

    private int scrollChildBy(View child, int dy) {
        // A regular scroll by a delta
        int oldTop = child.getTop();
        int newTop = oldTop - dy;
        newTop = Math.min(newTop, headerBottom);
        newTop = Math.max(newTop, headerBottom - headerLayout.getTotalScrollRange());

        // Converts the clamped top back into an offset relative to headerBottom.
        return setChildOffset(child, newTop - headerBottom);
    }

    private int setChildOffset(View child, int offset) {
        int top = headerBottom + offset;
        int dy = top - child.getTop();

        // Move child with a safe offset
        child.offsetTopAndBottom(dy);

        // Set the current offset; assuming it succeeded!
        lastOffset = offset;

        // Signed pixel movement, negative when moving up, which the pre-scroll handler negates
        // into consumed distance.
        return dy;
    }

    /**
     * Accepts every nested scroll start regardless of axes, so pre-scroll calls reach this
     * behavior.
     */
    @Override
    public boolean b(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {

        return true;
    }

    @Override
    public void d(CoordinatorLayout coordinatorLayout, View child, View directTargetChild) {

    }
}
