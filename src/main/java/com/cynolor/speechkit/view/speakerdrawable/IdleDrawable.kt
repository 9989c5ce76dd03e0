/*
 * Draws a tinted volume icon centred in its bounds and fades it in or out by animating its alpha.
 * fadeIn and fadeOut cancel any running animation, have animate build a fresh ObjectAnimator over
 * iconAlpha, then start it; each animation step sets iconAlpha, whose setter invalidates the
 * drawable so draw repaints the bitmap at that alpha.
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
import androidx.annotation.ColorInt
import android.util.Property
import android.view.animation.LinearInterpolator

import com.cynolor.speechkit.R

internal class IdleDrawable(@ColorInt private val tint: Int, private val context: Context) : Drawable(), Animatable {
    /**
     * Paint alpha for the icon, 0 to 255; the redraw requested on each set is what makes the
     * animator's steps visible.
     */
    var iconAlpha = 255
        set(value) {
            field = value
            invalidateSelf()
        }

    private var icon: Bitmap
    private var x = 0
    private var  y = 0
    private var running = false
    private var animator: ObjectAnimator? = null

    /**
     * Lets ObjectAnimator read and write iconAlpha through direct calls instead of looking up a
     * setter by name.
     */
    private val mAlphaProperty = object : Property<IdleDrawable, Int>(Int::class.java, "alpha") {
        override fun get(obj: IdleDrawable): Int {
            return obj.iconAlpha
        }

        override fun set(obj: IdleDrawable, value: Int) {
            obj.iconAlpha = value
        }
    }

    init {
        icon = drawableToBitmap(context, R.drawable.ic_volume_up, tint)
    }

    override fun draw(canvas: Canvas) {
        // A fully transparent icon is skipped rather than drawn at alpha 0.
        if (iconAlpha != 0) {
            val paint = Paint()
            paint.alpha = iconAlpha
            canvas.drawBitmap(icon, x.toFloat(), y.toFloat(), paint)
        }
    }


    override fun setAlpha(alpha: Int) {
        // not implemented
    }


    override fun setColorFilter(colorFilter: ColorFilter?) {
        // not implemented
    }


    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val width = bounds.right - bounds.left
        val height = bounds.bottom - bounds.top

        // Centres the icon: with bounds from left 0 and 100 wide and a 24-wide icon, x = 0 + 50 -
        // 12 = 38.
        x = bounds.left + width / 2 - icon.width / 2
        y = bounds.top + height / 2 - icon.height / 2

        icon = drawableToBitmap(context, R.drawable.ic_volume_up, tint)

    }

    /**
     * Only builds and configures the animator; callers must call start afterwards.
     */
    private fun animate(fadeIn: Boolean) {
        if (fadeIn) {
            animator = ObjectAnimator.ofInt(this@IdleDrawable, mAlphaProperty, 0, 255)
        } else {
            animator = ObjectAnimator.ofInt(this@IdleDrawable, mAlphaProperty, 255, 0)
        }
        animator?.interpolator = IdleDrawable.interpolator
        animator?.duration = IdleDrawable.duration.toLong()
    }



    fun fadeIn() {
        if (isRunning) {
            animator?.cancel()
        }
        animate(true)
        start()
    }


    fun fadeOut() {
        if (isRunning) {
            animator?.cancel()
        }
        // An icon already at alpha 0 needs no fade-out, so nothing is started.
        if (iconAlpha != 0) {
            animate(false)
            start()
        }
    }

    override fun start() {
        running = true
        animator?.start()
        invalidateSelf()
    }

    override fun stop() {
        if (isRunning) {
            running = false
            animator?.cancel()
            invalidateSelf()
        }
    }

    override fun isRunning(): Boolean {
        return running
    }


    companion object {
        private val interpolator = LinearInterpolator()
        /**
         * Fade length in milliseconds, converted to Long when set on the animator.
         */
        private var duration  = 150
    }

}
