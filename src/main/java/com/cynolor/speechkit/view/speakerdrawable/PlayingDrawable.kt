/*
 * Draws a circular progress indicator: a full-circle track ring, a filled rectangle inside it, and
 * a colored arc sweeping clockwise from the top. Two ObjectAnimators drive it through private
 * Property objects: one grows sweepAngle from the activeDuration/cycleDuration fraction of a turn
 * to 360 degrees, the other shrinks bounceScale from 1 to 0 so the rectangle grows out of its
 * center. onBoundsChange must run before draw so the arc and rectangle bounds hold real geometry,
 * and start and stop always act on both animators together.
 */
package com.cynolor.speechkit.view.speakerdrawable

import android.animation.ObjectAnimator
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

/**
 * The sweep animator uses both durations as milliseconds, and inset is measured from the ring's
 * stroke centerline to each side of the rectangle.
 */
class PlayingDrawable(
    color : Int,
    trackColor : Int,
    private val strokeWidth: Float,
    private val inset : Float,
    private val cycleDuration : Double,
    private val activeDuration : Double
): Drawable(), Animatable {

    companion object {

        /**
         * Shared by every instance, since a linear interpolator keeps no per-animation state.
         */
        private val interpolator = LinearInterpolator()
        /**
         * Length in milliseconds of the rectangle's pop-up, independent of the cycle durations.
         */
        private const val duration = 150
    }

    /**
     * Degrees of the foreground arc, clockwise from the top; the setter invalidates so each
     * animator frame redraws.
     */
    var sweepAngle = 0F
        set(value) {
            field = value
            invalidateSelf()
        }

    /**
     * At 1 the rectangle collapses to its center point and at 0 it fills rectBounds; setting it
     * does not invalidate, so a change shows only on the next redraw caused elsewhere, such as a
     * sweepAngle frame.
     */
    var bounceScale = 1f
    private var running = false
    /**
     * Time left in the cycle after the active part: cycle 1000 and active 400 give 600, and an
     * active part longer than the cycle gives 0.
     */
    private val remainingDuration = maxOf(0.0, cycleDuration - activeDuration)

    private val activeRatio = (activeDuration / cycleDuration).toFloat()
    /**
     * Degrees already covered when the sweep starts; with the numbers above, 0.4 of a turn is 144,
     * so the arc animates from 144 to 360.
     */
    private val activeSweep = 360 * activeRatio

    private val arcBounds = RectF()
    private val rectBounds = RectF()

    private val angleProperty = AngleProperty()
    private val popUpProperty = PopUpProperty()

    private val angleAnimator : ObjectAnimator = ObjectAnimator.ofFloat(this, angleProperty, activeSweep, 360F)
    private val bounceAnimator : ObjectAnimator = ObjectAnimator.ofFloat(this, popUpProperty, 1f, 0f)

    private val arcPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = this@PlayingDrawable.strokeWidth
        setColor(color)
    }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        setColor(color)
    }

    private val trackPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = this@PlayingDrawable.strokeWidth
        setColor(trackColor)
    }

    /**
     * Must come after the animator fields, because Kotlin runs initializers in declaration order
     * and initAnimators reads those fields.
     */
    init {
        initAnimators()
    }

    override fun draw(canvas: Canvas) {

        // draw track
        canvas.drawArc(arcBounds, 0F, 360F,false, trackPaint)

        // draw filled rectangle, shrunk towards its center while popping up
        if (bounceScale > 0F) {
            // Each side moves inward by half the rectangle's size times bounceScale; a 40-wide
            // rectangle at scale 0.5 loses 10 on each side, leaving width 20.
            val rect = RectF()
            rect.left = rectBounds.left + (rectBounds.right - rectBounds.left) / 2 * bounceScale
            rect.right = rectBounds.right - (rectBounds.right - rectBounds.left) / 2 * bounceScale
            rect.top = rectBounds.top + (rectBounds.bottom - rectBounds.top) / 2 * bounceScale
            rect.bottom = rectBounds.bottom - (rectBounds.bottom - rectBounds.top) / 2 * bounceScale
            canvas.drawRect(rect, fillPaint)
        } else {
            // A scale of 0 is the pop-up's end value and gives the full rectangle, the same result
            // the formula above would give.
            canvas.drawRect(rectBounds, fillPaint)
        }

        // draw sweep
        canvas.drawArc(arcBounds, -90F, sweepAngle, false, arcPaint)
    }

    /**
     * Only the sweep arc takes the alpha; the track and rectangle paints keep their own.
     */
    override fun setAlpha(alpha : Int) {
        arcPaint.alpha = alpha
    }

    override fun setColorFilter(filter : ColorFilter?) {
        // As with setAlpha, only the sweep arc is filtered.
        arcPaint.colorFilter = filter
    }

    override fun getOpacity() : Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds : Rect) {
        super.onBoundsChange(bounds)
        // Insetting by half the stroke plus half a pixel keeps the stroked ring inside bounds:
        // bounds 0 to 100 with stroke 8 give 4.5 to 95.5.
        arcBounds.left = bounds.left + strokeWidth / 2F + 0.5F
        arcBounds.right = bounds.right - strokeWidth / 2F - 0.5F
        arcBounds.top = bounds.top + strokeWidth / 2F + 0.5F
        arcBounds.bottom = bounds.bottom - strokeWidth / 2F - 0.5F

        // With inset 20 and the numbers above, the rectangle spans 24.5 to 75.5.
        rectBounds.left = arcBounds.left + inset
        rectBounds.right = arcBounds.right - inset
        rectBounds.top = arcBounds.top + inset
        rectBounds.bottom = arcBounds.bottom - inset
    }

    private fun initAnimators() {

        angleAnimator.apply {
            interpolator = PlayingDrawable.interpolator
            duration = remainingDuration.toLong()
        }

        bounceAnimator.apply {
            interpolator = PlayingDrawable.interpolator
            duration = PlayingDrawable.duration.toLong()
        }
    }

    override fun start() {
        // The running guard turns repeated start calls into no-ops instead of restarting both
        // animations.
        if (!isRunning) {
            running = true
            angleAnimator.start()
            bounceAnimator.start()
            invalidateSelf()
        }
    }

    override fun stop() {
        if (isRunning) {
            running = false
            // Cancelling leaves sweepAngle and bounceScale at their current values, so the next
            // draw shows that frozen frame.
            angleAnimator.cancel()
            bounceAnimator.cancel()
            invalidateSelf()
        }
    }

    override fun isRunning() = running

    /**
     * Lets ObjectAnimator read and write sweepAngle; value!! relies on the float animator passing
     * a value.
     */
    private class AngleProperty : Property<PlayingDrawable, Float>(Float::class.javaPrimitiveType, "angle") {

        override fun get(obj: PlayingDrawable): Float = getAngle(obj)
        override fun set(obj: PlayingDrawable, value: Float?) = setAngle(obj, value!!)

        fun getAngle(obj: PlayingDrawable): Float = obj.sweepAngle
        fun setAngle(obj: PlayingDrawable, value: Float) {
            obj.sweepAngle = value
        }
    }

    /**
     * Same pattern for bounceScale, under the name popup.
     */
    private class PopUpProperty : Property<PlayingDrawable, Float>(Float::class.javaPrimitiveType, "popup") {

        override fun get(obj: PlayingDrawable): Float = getPopUp(obj)
        override fun set(obj: PlayingDrawable, value: Float?) = setPopUp(obj, value!!)

        fun getPopUp(obj: PlayingDrawable): Float = obj.bounceScale
        fun setPopUp(obj: PlayingDrawable, value: Float) {
            obj.bounceScale = value
        }
    }
}
