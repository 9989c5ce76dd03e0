/*
 * Draws an indeterminate spinner: a 330-degree stroked arc whose start angle keeps rotating while
 * a short pop-in raises its size and opacity. Two ObjectAnimators drive it through the property
 * adapters: the rotate animator writes angle through setAngle and the bounce animator writes
 * popupScale through setPopupScale. draw reads both fields and the arc rectangle, which
 * onBoundsChange must fill first. start and stop are guarded by the running flag, so repeated
 * calls do nothing, and both animators are started and cancelled together.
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

public final class ArcSpinnerDrawable extends Drawable implements Animatable {
    public static final Companion Companion = new Companion();
    private static final LinearInterpolator INTERPOLATOR = new LinearInterpolator();
    private static final int ROTATE_DURATION = 900;
    private static final int BOUNCE_DURATION = 150;
    /**
     * Arc length in degrees, which leaves a 30-degree gap in the circle.
     */
    private static final int SWEEP_ANGLE = 330;
    private final Paint paint;
    private final RectF bounds;
    private final float strokeWidth;
    private final ArcAngleProperty angleProperty;
    private final ArcPopupProperty popupProperty;
    private final ObjectAnimator rotateAnimator;
    private ObjectAnimator bounceAnimator;
    @Override public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }
    @Override public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
    private float angle;
    private boolean running;
    /**
     * This starts at 0, so until the bounce animator runs, draw paints a fully transparent arc
     * collapsed to the centre.
     */
    private float popupScale;
    public final float getAngle() {
        return angle;
    }
    public final float getPopupScale() {
        return popupScale;
    }
    public final void setAngle(float angle) {
        this.angle = angle;
        invalidateSelf();
    }
    /**
     * This does not invalidate. New values show on the next redraw, which the rotate animator's
     * setAngle calls request while both animators run.
     */
    public final void setPopupScale(float popupScale) {
        this.popupScale = popupScale;
    }

    public ArcSpinnerDrawable(int color, float strokeWidth) {
        this.strokeWidth = strokeWidth;
        bounds = new RectF();
        angleProperty = new ArcAngleProperty(Float.TYPE, "angle");
        popupProperty = new ArcPopupProperty(Float.TYPE, "popup");
        // Both ends are given, so every run goes from 0 to 360.
        rotateAnimator = ObjectAnimator.ofFloat(this, angleProperty, 0.0f, 360.0f);
        bounceAnimator = ObjectAnimator.ofFloat(this, popupProperty, 0.0f, 1.0f);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        configureAnimators();
    }

    @Override
    public boolean isRunning() {
        return running;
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
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        super.onBoundsChange(bounds);
        RectF local1 = this.bounds;
        local1.left = bounds.left + (this.strokeWidth / 2) + 0.5f;
        local1.right = bounds.right - (this.strokeWidth / 2) - 0.5f;
        local1.top = bounds.top + (this.strokeWidth / 2) + 0.5f;
        local1.bottom = bounds.bottom - (this.strokeWidth / 2) - 0.5f;
    }

    /**
     * The rotation repeats forever and restarts at 0 after 360, which is the same on-screen
     * position. The bounce runs once, linearly, over 150 ms.
     */
    private void configureAnimators() {
        rotateAnimator.setInterpolator(INTERPOLATOR);
        rotateAnimator.setDuration(ROTATE_DURATION);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bounceAnimator = ObjectAnimator.ofFloat(this, popupProperty, 0.0f, 1.0f);
        bounceAnimator.setInterpolator(INTERPOLATOR);
        bounceAnimator.setDuration(BOUNCE_DURATION);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float startAngle = angle;
        // Opacity follows popupScale: a scale of 0.5 gives (int) 127.5 = 127.
        paint.setAlpha((int) (255 * popupScale));
        // Below full scale, the arc is drawn in a rectangle scaled about the centre of bounds. For
        // example, left 0, right 100 and popupScale 0.5 give centre 50 and half-width 25, so the
        // rectangle spans 25..75.
        if (popupScale < 1.0f) {
            RectF b = new RectF();
            RectF local = bounds;
            b.left = (local.left / 2) + local.right / 2 - (local.width() / 2) * popupScale;
            b.right = (local.left / 2) + local.right / 2 + (local.width() / 2) * popupScale;
            b.top = (local.top / 2) + local.bottom / 2 - (local.height() / 2) * popupScale;
            b.bottom = (local.top / 2) + (local.bottom / 2) + (local.height() / 2) * popupScale;
            // Canvas measures startAngle clockwise from the 3 o'clock direction, so a growing
            // angle turns the arc clockwise.
            canvas.drawArc(b, startAngle, SWEEP_ANGLE, false, paint);
        } else {
            canvas.drawArc(bounds, startAngle, SWEEP_ANGLE, false, paint);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
