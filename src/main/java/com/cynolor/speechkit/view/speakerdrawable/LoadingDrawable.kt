/*
 * Draws a spinning 330 degree arc that grows out of the centre of its bounds and fades in when
 * started. start runs two animators together: one turns angle from 0 to 360 every 900 ms without
 * end, the other moves popup from 0 to 1 once over 150 ms. draw reads both values, scaling the
 * arc's rectangle and alpha by popup. onBoundsChange keeps arcBounds inset from the bounds.
 */
package com.cynolor.speechkit.view.speakerdrawable

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.Property
import android.view.animation.LinearInterpolator

class LoadingDrawable(color: Int, private val strokeWidth: Float) : Drawable(), Animatable {

    var angle: Float = 0.toFloat()
        set(angle) {
            field = angle
            invalidateSelf()
        }

    /**
     * Setting popup does not invalidate; its new value shows on the frame that angle's setter
     * invalidates, since start launches both animators together.
     */
    var popup: Float = 0.toFloat()

    private var running: Boolean = false
    private val paint: Paint
    private val arcBounds = RectF()
    private val angleProperty = AngleProperty(Float::class.java)
    private val popupProperty = PopupProperty(Float::class.java)
    /**
     * Both ends are given, so every run goes from 0 to 360.
     */
    private val rotationAnimator: ObjectAnimator = ObjectAnimator.ofFloat(this, angleProperty, 0f, 360f)
    private var sweepAnimator: ObjectAnimator = ObjectAnimator.ofFloat(this, popupProperty, 0f, 1f)

    init {
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = color

        configureAnimators()
    }

    private fun configureAnimators() {
        rotationAnimator.interpolator = interpolator
        rotationAnimator.duration = rotationDuration.toLong()
        // Linear and restarting, so the arc turns at a constant 0.4 degrees per millisecond.
        rotationAnimator.repeatMode = ValueAnimator.RESTART
        rotationAnimator.repeatCount = ValueAnimator.INFINITE
        sweepAnimator = ObjectAnimator.ofFloat(this, popupProperty, 0f, 1f)
        sweepAnimator.interpolator = interpolator
        sweepAnimator.duration = sweepDuration.toLong()
    }

    override fun draw(canvas: Canvas) {
        val startAngle = angle
        // Example: popup 0.5 gives alpha 127, and with arcBounds left 10 and right 90 the arc's
        // rectangle spans 30 to 70 around centre 50.
        paint.alpha = (0xFF * popup).toInt()
        if (popup < 1) {
            val div = RectF()
            div.left = arcBounds.left / 2f + arcBounds.right / 2f - arcBounds.width() / 2f * popup
            div.right = arcBounds.left / 2f + arcBounds.right / 2f + arcBounds.width() / 2f * popup
            div.top = arcBounds.top / 2f + arcBounds.bottom / 2f - arcBounds.height() / 2f * popup
            div.bottom = arcBounds.top / 2f + arcBounds.bottom / 2f + arcBounds.height() / 2f * popup
            // Angle 0 is the three o'clock position; the 330 degree sweep leaves a 30 degree gap
            // that rotates with angle.
            canvas.drawArc(div, startAngle, arcSweep.toFloat(), false, paint)
        } else {
            canvas.drawArc(arcBounds, startAngle, arcSweep.toFloat(), false, paint)
        }
    }

    /**
     * This alpha lasts only until the next draw, which sets it again from popup.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Insets by half the stroke plus 0.5 px so the stroke, centred on the path, stays inside
        // the bounds; strokeWidth 8 with bounds 0 to 100 gives 4.5 to 95.5.
        arcBounds.left = bounds.left.toFloat() + strokeWidth / 2f + .5f
        arcBounds.right = bounds.right.toFloat() - strokeWidth / 2f - .5f
        arcBounds.top = bounds.top.toFloat() + strokeWidth / 2f + .5f
        arcBounds.bottom = bounds.bottom.toFloat() - strokeWidth / 2f - .5f
    }

    override fun start() {
        // Repeated starts are ignored, so the popup grows once per start after a stop.
        if (isRunning) return

        running = true
        rotationAnimator.start()
        sweepAnimator.start()
        invalidateSelf()
    }

    override fun stop() {
        if (!isRunning) return

        running = false
        // Cancelling leaves angle and popup at their current values.
        rotationAnimator.cancel()
        sweepAnimator.cancel()
        invalidateSelf()
    }

    private class AngleProperty(type: Class<Float>) : Property<LoadingDrawable, Float>(type, "angle") {
        override fun get(obj: LoadingDrawable): Float {
            return obj.angle
        }

        override fun set(obj: LoadingDrawable, value: Float) {
            obj.angle = value
        }
    }

    private class PopupProperty(type: Class<Float>) : Property<LoadingDrawable, Float>(type, "popup") {

        override fun get(`object`: LoadingDrawable): Float {
            return `object`.popup
        }

        override fun set(obj: LoadingDrawable, value: Float?) {
            obj.popup = value!!
        }
    }

    companion object {
        private val interpolator = LinearInterpolator()
        private val rotationDuration = 900
        private val sweepDuration = 150
        private val arcSweep = 330
    }
}
