/*
 * Draws a ring, a filled rectangle inside it and a progress arc over it. The ring is a full circle
 * in ringColor, the rectangle uses color, and the arc in color grows clockwise from the top. start
 * runs a one-shot linear animation of sweep, from an angle derived from the two radii up to 360,
 * together with a 150 ms animation of popupScale from 1 to 0 that expands the rectangle from its
 * centre. Both animators go through the property adapters to setSweep and setPopupScale, each of
 * which invalidates. onBoundsChange fills outerBounds and innerBounds, which draw reads.
 */
package com.cynolor.speechkit.view.drawable;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class BouncingRingDrawable extends Drawable implements Animatable {
    public static final Companion Companion = new Companion();
    private static final LinearInterpolator INTERPOLATOR = new LinearInterpolator();
    private static final int BOUNCE_DURATION = 150;
    private final Paint strokePaint;
    private final Paint fillPaint;
    private final Paint ringPaint;
    private final float strokeWidth;
    private final float inset;
    private final double outerRadius;
    private final double innerRadius;
    private final double duration;
    private final float ratio;
    private final float startAngle;
    private final RectF outerBounds;
    private final RectF innerBounds;
    private final RingSweepProperty sweepProperty;
    private final RingPopupProperty popupProperty;
    private final ObjectAnimator rotateAnimator;
    private final ObjectAnimator bounceAnimator;
    /**
     * Only the progress-arc paint takes this alpha; the ring and the fill keep their own.
     */
    @Override public void setAlpha(int alpha) {
        this.strokePaint.setAlpha(alpha);
    }
    @Override public void setColorFilter(ColorFilter colorFilter) {
        this.strokePaint.setColorFilter(colorFilter);
    }
    private float sweep;
    private boolean running;
    private float popupScale;
    public final float getSweep() {
        return sweep;
    }
    public final float getPopupScale() {
        return popupScale;
    }
    public final void setSweep(float sweep) {
        this.sweep = sweep;
        invalidateSelf();
    }
    public final void setPopupScale(float popupScale) {
        // Redraws on each change, independent of the rotate animator.
        this.popupScale = popupScale;
        invalidateSelf();
    }

    public BouncingRingDrawable(int color, int ringColor, float strokeWidth, float inset, double outerRadius, double innerRadius) {
        this.strokeWidth = strokeWidth;
        this.inset = inset;
        this.outerRadius = outerRadius;
        this.innerRadius = innerRadius;
        // This is the sweep animation length in milliseconds, clamped at 0 when innerRadius
        // exceeds outerRadius. For example, radii 100 and 40 give 60 ms.
        duration = Math.max(0.0, outerRadius - innerRadius);
        ratio = (float) (innerRadius / outerRadius);
        // The sweep starts at the inner-to-outer fraction of a full turn: radii 100 and 40 give a
        // ratio of 0.4 and a 144-degree start.
        startAngle = 360.0f * ratio;
        outerBounds = new RectF();
        innerBounds = new RectF();
        sweepProperty = new RingSweepProperty(Float.TYPE, "angle");
        popupProperty = new RingPopupProperty(Float.TYPE, "popup");
        // No repeat count is set, so the sweep plays once per start.
        rotateAnimator = ObjectAnimator.ofFloat(this, sweepProperty, startAngle, 360.0f);
        // This runs from 1 down to 0, so the inner rectangle grows from its centre to full size.
        bounceAnimator = ObjectAnimator.ofFloat(this, popupProperty, 1.0f, 0.0f);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(color);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ringColor);
        configureAnimators();
        // At full scale the rectangle collapses to zero size, so before start only the ring and
        // the arc are visible.
        popupScale = 1.0f;
    }

    private void configureAnimators() {
        rotateAnimator.setInterpolator(INTERPOLATOR);
        rotateAnimator.setDuration((long) duration);
        bounceAnimator.setInterpolator(INTERPOLATOR);
        bounceAnimator.setDuration(BOUNCE_DURATION);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The ring is drawn first as a background track, so the fill and the progress arc paint
        // over it.
        canvas.drawArc(this.outerBounds, 0.0f, 360.0f, false, ringPaint);
        if (popupScale > 0.0f) {
            RectF b = new RectF();
            RectF local = innerBounds;
            // Each edge moves toward the centre by popupScale times the half-size. For example,
            // left 10, right 90 and popupScale 0.25 move each edge by 40 * 0.25 = 10, giving
            // 20..80.
            b.left = local.left + ((local.right - local.left) / 2) * popupScale;
            b.right = local.right - ((local.right - local.left) / 2) * popupScale;
            b.top = local.top + ((local.bottom - local.top) / 2) * popupScale;
            b.bottom = local.bottom - ((local.bottom - local.top) / 2) * popupScale;
            canvas.drawRect(b, fillPaint);
        } else {
            // At a scale of 0 or below, the full innerBounds is used.
            canvas.drawRect(innerBounds, fillPaint);
        }
        // A start of -90 puts the arc's start at the top, and Canvas sweeps clockwise by sweep
        // degrees.
        canvas.drawArc(outerBounds, -90.0f, sweep, false, strokePaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        super.onBoundsChange(bounds);
        // Arc
        RectF local1 = this.outerBounds;
        // Half the stroke plus half a pixel inside each edge keeps the ring's stroke within the
        // bounds. For example, bounds 0..100 with stroke 8 give 4.5..95.5.
        local1.left = bounds.left + (this.strokeWidth / 2.0f) + 0.5f;
        local1.right = bounds.right - (this.strokeWidth / 2.0f) - 0.5f;
        local1.top = bounds.top + (this.strokeWidth / 2.0f) + 0.5f;
        local1.bottom = bounds.bottom - (this.strokeWidth / 2.0f) - 0.5f;
        // Rect
        RectF local5 = innerBounds;
        // The rectangle sits a further inset inside the arc rectangle on every side.
        local5.left = local1.left + inset;
        local5.right = local1.right - inset;
        local5.top = local1.top + inset;
        local5.bottom = local1.bottom - inset;
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        running = true;
        rotateAnimator.start();
        bounceAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        running = false;
        rotateAnimator.cancel();
        bounceAnimator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
