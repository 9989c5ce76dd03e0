/*
 * Draws a tinted microphone bitmap centred in its bounds, and fades it in or out by animating its
 * own alpha value between 0x00 and 0xFF over 150 ms. fadeIn and fadeOut cancel any running fade,
 * build a new ObjectAnimator through AlphaProperty and start it. Each alpha change invalidates the
 * drawable, so the attached view redraws.
 */
package com.cynolor.speechkit.view.speakerdrawable

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.Property
import android.view.animation.LinearInterpolator
import com.cynolor.speechkit.DrawableResources

class IdleIconDrawable(private val color: Int, private val context: Context) : Drawable(), Animatable {

    private var animator: ObjectAnimator? = null
    private var running: Boolean = false
    private var bitmap: Bitmap
    private var offsetX: Int = 0
    private var offsetY: Int = 0
    private val alphaProperty = AlphaProperty(Int::class.java)
    /**
     * Starts fully opaque, so the icon shows before any fade runs.
     */
    var alphaValue: Int = 0xFF
        set(value) {
            field = value
            invalidateSelf()
        }

    init {
        bitmap = createTintedBitmap(context, DrawableResources.iconMicrophone, color)
    }

    private fun setupAnimator(fadeIn: Boolean) {
        if (fadeIn) {
            // A new animator replaces the previous one on every fade.
            animator = ObjectAnimator.ofInt(this, alphaProperty, 0x00, 0xFF)
        } else {
            animator = ObjectAnimator.ofInt(this, alphaProperty, 0xFF, 0x00)
        }

        animator?.interpolator = interpolator
        animator?.duration = animationDuration.toLong()
    }

    fun fadeOut() {
        if (isRunning) {
            animator?.cancel()
        }

        // The icon is already invisible, so no fade-out animator is built.
        if (alphaValue == 0x00) return

        setupAnimator(false)
        start()
    }

    fun fadeIn() {
        if (isRunning) {
            animator?.cancel()
        }

        // Always animates from 0x00, whatever the current alpha, so a fade-in on a visible icon
        // first drops it to transparent.
        setupAnimator(true)
        start()
    }

    override fun draw(canvas: Canvas) {
        if (alphaValue == 0x00) return

        val paint = Paint()
        paint.alpha = alphaValue

        canvas.drawBitmap(bitmap, offsetX.toFloat(), offsetY.toFloat(), paint)
    }

    /**
     * Alpha comes only from alphaValue; the Drawable alpha and the colour filter are ignored.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isRunning(): Boolean = running

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Example: bounds 0 to 100 wide and a 24 px bitmap give offsetX = 0 + 50 - 12 = 38.
        offsetX = bounds.left + (bounds.right - bounds.left) / 2 - bitmap.width / 2
        offsetY = bounds.top + (bounds.bottom - bounds.top) / 2 - bitmap.height / 2

        // The bitmap keeps its intrinsic size; a bounds change only moves it.
        bitmap = createTintedBitmap(context, DrawableResources.iconMicrophone, color)
    }

    override fun start() {
        running = true
        animator?.start()
        invalidateSelf()
    }

    override fun stop() {
        if (!isRunning) return

        running = false
        animator?.cancel()
        invalidateSelf()
    }

    /**
     * Lets ObjectAnimator write alphaValue directly, so each animated value goes through its
     * invalidating setter.
     */
    private class AlphaProperty(type: Class<Int>) : Property<IdleIconDrawable, Int>(type, "alpha") {
        override fun get(obj: IdleIconDrawable): Int = obj.alphaValue

        override fun set(obj: IdleIconDrawable, value: Int) {
            obj.alphaValue = value
        }
    }

    companion object {
        private val interpolator = LinearInterpolator()
        private val animationDuration = 150
    }
}
