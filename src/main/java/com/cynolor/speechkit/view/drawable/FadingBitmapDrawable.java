/*
 * Draws a speaker bitmap, tinted with the given colour, centred in the bounds, and fades it in or
 * out by animating an integer alpha. fadeIn and fadeOut cancel any running animation, build a
 * fresh 150 ms linear ObjectAnimator that goes from 0 to 255 or from 255 to 0, and start it. The
 * animator writes through AlphaProperty into setAlphaValue, and each write invalidates so draw
 * repaints with the new alpha. start needs configureAnimator to have run first; otherwise it only
 * sets running and invalidates.
 */
package com.cynolor.speechkit.view.drawable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.cynolor.speechkit.R;

import kotlin.jvm.internal.Intrinsics;

public final class FadingBitmapDrawable extends Drawable implements Animatable {
    public static final Companion Companion = new Companion();
    private static final LinearInterpolator INTERPOLATOR = new LinearInterpolator();
    private static final int DURATION = 150;
    private final Context context;
    private final int tint;
    private final AlphaProperty alphaProperty;
    private Bitmap bitmap;
    private boolean running;
    private ObjectAnimator animator;
    private int alpha;
    /**
     * The Drawable-level alpha and colour filter are ignored; opacity comes only from the animated
     * alpha value.
     */
    @Override public void setAlpha(int i) {}
    @Override public void setColorFilter(ColorFilter w) {}
    private int offsetX;
    private int offsetY;

    public FadingBitmapDrawable(int tint, Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.tint = tint;
        // This starts fully opaque, so the bitmap shows until the first fadeOut.
        alpha = 255;
        bitmap = DrawablesKt.createBitmap(context, R.drawable.ic_speaker, tint);
        alphaProperty = new AlphaProperty(Integer.TYPE, "alpha");
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // start is not guarded by running, so each fadeIn or fadeOut starts its new animator.
        running = true;
        ObjectAnimator objectAnimator = animator;
        if (objectAnimator != null) {
            objectAnimator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        running = false;
        ObjectAnimator objectAnimator = animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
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
        int width = bounds.right;
        int left = bounds.left;
        // This is the centre of the bounds; the bitmap's top-left corner is offset from it by half
        // the bitmap's size. For example, bounds 0..100 and a 24-pixel-wide bitmap give offsetX 50
        // - 12 = 38.
        int cx = left + (width - left) / 2;
        int height = bounds.bottom - bounds.top;
        int cy = bounds.top + (height / 2);
        offsetX = cx - bitmap.getWidth() / 2;
        offsetY = cy - bitmap.getHeight() / 2;
        bitmap = DrawablesKt.createBitmap(context, R.drawable.ic_speaker, tint);
    }

    public final int getAlphaValue() {
        return alpha;
    }

    public final void fadeIn() {
        if (isRunning()) {
            ObjectAnimator objectAnimator = animator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
        }
        configureAnimator(true);
        start();
    }

    public final void fadeOut() {
        if (isRunning()) {
            ObjectAnimator objectAnimator = animator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
        }
        // With alpha already 0 there is nothing to fade, and any animation cancelled above stays
        // stopped.
        if (getAlphaValue() == 0) {
            return;
        }
        configureAnimator(false);
        start();
    }
    public final void setAlphaValue(int value) {
        alpha = value;
        invalidateSelf();
    }

    private final void configureAnimator(boolean fadeIn) {
        if (fadeIn) {
            // Both endpoints are fixed, so a fade interrupted midway jumps to 0 or 255 before it
            // animates.
            animator = ObjectAnimator.ofInt(this, alphaProperty, 0, 255);
        } else {
            animator = ObjectAnimator.ofInt(this, alphaProperty, 255, 0);
        }
        ObjectAnimator objectAnimator = animator;
        if (objectAnimator != null) {
            objectAnimator.setInterpolator(INTERPOLATOR);
        }
        ObjectAnimator objectAnimator2 = animator;
        if (objectAnimator2 != null) {
            objectAnimator2.setDuration(DURATION);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Fully transparent frames skip drawing altogether.
        if (getAlphaValue() == 0) {
            return;
        }
        // A fresh Paint for each frame carries only the current alpha.
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
