package com.privelio.itranslate.app.behaviors;

import a.h.h.t;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Keeps the header between fully shown (top at baseTop) and fully collapsed (baseTop minus the
 * total scroll range) by shifting its layout. When a nested scroll stops, it animates the header
 * to whichever of those two ends applies.
 */
public class AppBarSnapBehavior extends CoordinatorLayout.b_2<AppBarLayout> {

    // The initial layout location, will be our snapping pivot
    private int baseTop;

    // How much the translation has changed due to scrolling
    private int scrollDelta;

    // Internal AppBarLayout field
    private List<AppBarLayout.c_2> offsetListeners;

    // The animator handling the snapping
    private ValueAnimator snapAnimator;

    // Used to restore saved offset after header layout
    private Integer savedOffset = null;

    // The reflected field that contains the offsetListeners
    // We keep this around to avoid having to grab it over and over
    private Field listenersField = null;

    public AppBarSnapBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTop = 0;
        scrollDelta = 0;
    }

    @Override
    public boolean a(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        // Allow CoordinatorLayout to do all the heavy lifting
        parent.c(child, layoutDirection);

        // Recomputed on every layout, since laying out resets any earlier offsetTopAndBottom
        // shift.
        baseTop = child.getTop();

        if (savedOffset != null) {

            // Clamp the restored position into [baseTop - range, baseTop]; with baseTop 0 and
            // range 150, a saved -200 becomes -150.
            if (savedOffset >= baseTop) {
                savedOffset = baseTop;
            }

            if (savedOffset <= baseTop - child.getTotalScrollRange()) {
                savedOffset = baseTop - child.getTotalScrollRange();
            }

            setLayoutOffset(child, savedOffset);
        } else {
            // On the first layout the header starts fully shown.
            savedOffset = baseTop;
        }

        // Attempt to attach offset change listeners
        if (listenersField == null) {
            // If the lookup fails, offsetListeners stays null and notifyOffsetListeners does
            // nothing.
            try {
                //noinspection JavaReflectionMemberAccess
                listenersField = child.getClass().getDeclaredField("mListeners");
                listenersField.setAccessible(true);

                //noinspection unchecked
                offsetListeners = (List<AppBarLayout.c_2>) listenersField.get(child);

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public boolean b(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Reset the scroll-change indicator
        scrollDelta = 0;

        // Cancel any animations put in action (snapping)
        if (snapAnimator != null)
            snapAnimator.cancel();

        return true;
    }

    @Override
    public void a(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed) {
        // dy is positive if we're scrolling down
        // dy is negative if we're scrolling up
        int result = clampAndOffset(child, dy);

        // Set the delta if the value was actually modified
        if (result != 0) {
            // Keeps the sign of the last real movement; zero results leave it unchanged so the
            // stop handler still sees the direction.
            scrollDelta = result;
        }

        // We will most likely have consumed the whole scroll, make sure it's negated
        consumed[1] = -result;
    }

    @Override
    public void a(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                 int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int result = clampAndOffset(child, dyConsumed + dyUnconsumed);

        // Set the delta if the value was actually modified
        if (result != 0) {
            scrollDelta = result;
        }
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // We won't handle flinging here
        return false;
    }

    /**
     * A positive delta means the header was last pulled down, so it is shown fully.
     */
    @Override
    public void d(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {

        // Don't even bother doing anything if we haven't scrolled anywhere
        if (scrollDelta > 0) {

            // Show the header fully if the last scroll moved it down
            animateOffsetTo(child, baseTop);

        } else if (scrollDelta < 0) {

            // Find the moving child
            View t = findScrollingChild(coordinatorLayout, target);

            // Snap back depending on the position of the child
            if (t != null && t.getTop() > baseTop + child.getHeight() - child.getTotalScrollRange()) {
                // Show the header fully if the scrolling view is below the collapsed header
                animateOffsetTo(child, baseTop);
            } else {
                // Otherwise collapse it
                animateOffsetTo(child, baseTop - child.getTotalScrollRange());
            }
        }

    }

    /*
     * Utility methods
     */
    private void animateOffsetTo(final AppBarLayout child, int to) {
        // Cancel first so two animators never write the offset at the same time.
        if (snapAnimator != null) {
            snapAnimator.cancel();
            snapAnimator = null;
        }

        // Animates absolute top positions; each update is applied through setLayoutOffset, so
        // listeners and savedOffset follow every frame.
        snapAnimator = ObjectAnimator.ofInt(child.getTop(), to);
        snapAnimator.setDuration(200);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setLayoutOffset(child, (Integer) animation.getAnimatedValue());
            }
        });
        snapAnimator.start();
    }

    /**
     * Walks up from the scroll target to the first ancestor whose behavior is
     * ScrollingViewBehavior. Returns null once it reaches the coordinator.
     */
    private View findScrollingChild(CoordinatorLayout parent, View child) {
        View t = child;

        while (t != null) {

            // The target can be a non-child view
            if (t == parent)
                return null;

            // We've found the moving view
            if (t.getLayoutParams() instanceof CoordinatorLayout.e_2) {
                CoordinatorLayout.b_2 behavior = ((CoordinatorLayout.e_2)
                        t.getLayoutParams()).d();

                if (behavior instanceof ScrollingViewBehavior)
                    break;
            }

            // Move further up if not found
            t = (View) t.getParent();
        }

        return t;
    }

    private int clampAndOffset(final AppBarLayout child, int dy) {
        int oldTop = child.getTop();
        // A positive dy moves the header up, toward collapsed.
        int newTop = oldTop - dy;
        newTop = Math.min(newTop, baseTop);
        newTop = Math.max(newTop, baseTop - child.getTotalScrollRange());

        return setLayoutOffset(child, newTop);
    }

    private int setLayoutOffset(final AppBarLayout child, int offset) {
        // Relative move in pixels; zero when the header is already at the requested top.
        int dy = offset - child.getTop();

        // Remember the offset so it can be restored on the next layout
        savedOffset = offset;

        if (dy != 0) {

            // Offset the layout by the desired number of pixels
            child.offsetTopAndBottom(dy);

            // Below API 23 the moved views are nudged so they redraw.
            if (Build.VERSION.SDK_INT < 23) {
                nudgeView(child);

                // Also make sure the parent view is nudged
                ViewParent parent = child.getParent();
                if (parent instanceof View) {
                    nudgeView((View) parent);
                }
            }

            // Inform all the listeners taking note of it
            notifyOffsetListeners(child);
        }

        return dy;
    }

    static private void nudgeView(View v) {
        // Changes the value and restores it to force a redraw on older API levels
        float y = t.q(v);
        t.d(v, y + 1.f);
        t.d(v, y);
    }

    private void notifyOffsetListeners(AppBarLayout child) {

        if (offsetListeners == null)
            return;

        // Reported relative to baseTop: 0 when fully shown, -range when collapsed.
        final int offset = child.getTop() - baseTop;

        for (int i = 0, z = offsetListeners.size(); i < z; i++) {

            final AppBarLayout.c_2 listener = offsetListeners.get(i);
            if (listener != null) {
                listener.a(child, offset);
            }
        }
    }
}
