/*
 * Draws a circular speaker indicator: a full ring in the arc color, a filled rectangle inside it
 * that grows from its center, and a progress arc in the main color that sweeps clockwise from the
 * top. Two ObjectAnimators drive it through Property wrappers, one moving angle and one moving
 * popupProgress. Each property setter calls invalidateSelf, so every animated step triggers draw.
 * arcBounds and innerBounds start empty, so onBoundsChange must run before drawing produces useful
 * geometry. start and stop run both animators together, guarded by the isRunning flag.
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
import androidx.annotation.ColorInt
import kotlin.math.max

internal class SpeakerAnimationDrawable(
        @ColorInt color: Int,
        @ColorInt arcColor: Int,
        private val outerRadius: Float,
        private val padding: Float,
        outerRadiusValue: Double,
        innerRadiusValue: Double)
    : Drawable(), Animatable {

    companion object {
        /**
         * Shared by all instances; both animators move their values at a constant rate.
         */
        private val interpolator = LinearInterpolator()
        private const val popupDuration = 150
    }

    // region public configuration properties

    var angle: Float = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    /**
     * Redraws on each change, independent of the angle animator.
     */
    var popupProgress = 1f
        set(value) {
            field = value
            invalidateSelf()
        }

    // endregion

    // region internal properties

    private val innerRadiusValue: Double = innerRadiusValue
    private val outerRadiusValue: Double = outerRadiusValue

    /**
     * The radius difference is used directly as the sweep length in milliseconds, clamped at zero.
     * Example: outer 4000 and inner 3000 give a 1000 ms sweep; an inner value larger than the
     * outer gives 0.
     */
    private val sweepDuration = max(0.0, outerRadiusValue - innerRadiusValue)
    private val innerRatio = (innerRadiusValue / outerRadiusValue).toFloat()

    /**
     * Start angle of the sweep, in degrees. With the values above, innerRatio is 0.75, so the arc
     * starts at 270 degrees and the animator carries it to a full 360.
     */
    private val maxAngle = 360 * innerRatio
    private var isRunning = false

    private val strokePaint: Paint

    private val fillPaint: Paint

    private val arcPaint: Paint

    private val arcBounds = RectF()

    private val innerBounds = RectF()

    private val angleAnimator: ObjectAnimator

    private val angleProperty = AngleProperty(Float::class.java)

    private val popupAnimator: ObjectAnimator

    private val popupProperty = PopupProperty(Float::class.java)

    // endregion

    init {
        strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = outerRadius
            this.color = color
        }
        fillPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            this.color = color
        }
        arcPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = outerRadius
            this.color = arcColor
        }

        // The angle always ends at a full circle. The popup runs from 1 (fill collapsed) to 0
        // (fill at full size).
        angleAnimator = ObjectAnimator.ofFloat(this, angleProperty, maxAngle, 360f)
        popupAnimator = ObjectAnimator.ofFloat(this, popupProperty, 1f, 0f)
        setupAnimators()
    }

    private fun setupAnimators() {
        angleAnimator.interpolator = interpolator
        angleAnimator.duration = sweepDuration.toLong()

        popupAnimator.interpolator = interpolator
        popupAnimator.duration = popupDuration.toLong()
    }

    // region drawing

    override fun draw(canvas: Canvas) {
        // The background ring is drawn first so the progress arc drawn last paints over it.
        canvas.drawArc(arcBounds, 0f, 360f, false, arcPaint)

        // Insets each side by half the rect's size times popupProgress. Example: a 100 px wide
        // innerBounds at progress 0.5 moves left and right in by 25 px each, leaving 50 px; at 1
        // the rect has zero size at the center.
        if (popupProgress > 0f) {
            val progressBounds = RectF()
            progressBounds.left = (innerBounds.left + (innerBounds.right - innerBounds.left) / 2f * popupProgress)
            progressBounds.right = (innerBounds.right - (innerBounds.right - innerBounds.left) / 2f * popupProgress)
            progressBounds.top = (innerBounds.top + (innerBounds.bottom - innerBounds.top) / 2f * popupProgress)
            progressBounds.bottom = (innerBounds.bottom - (innerBounds.bottom - innerBounds.top) / 2f * popupProgress)
            canvas.drawRect(progressBounds, fillPaint)
        } else {
            canvas.drawRect(innerBounds, fillPaint)
        }

        // -90 starts at twelve o'clock, and a positive angle sweeps clockwise.
        canvas.drawArc(arcBounds, -90f, angle, false, strokePaint)
    }

    /**
     * Only the sweeping arc's paint takes the alpha; ring and fill paints keep their own.
     */
    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // not a solid color, can't make any assumptions
        return PixelFormat.TRANSLUCENT
    }

    // endregion

    // region Animatable

    override fun isRunning(): Boolean {
        return this.isRunning
    }

    override fun start() {
        // A second start while running is ignored, so the animators are not restarted from their
        // first values.
        if (isRunning) {
            return
        }

        this.isRunning = true
        angleAnimator.start()
        popupAnimator.start()
        invalidateSelf()
    }

    override fun stop() {
        if (!isRunning) {
            return
        }

        this.isRunning = false
        // cancel leaves angle and popupProgress at whatever values they had reached.
        angleAnimator.cancel()
        popupAnimator.cancel()
        invalidateSelf()
    }

    // endregion

    // region Drawable overrides

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // The stroke is centered on the arc path, so insetting by half the stroke width, plus half
        // a pixel, keeps it inside the bounds. Example: bounds 0..100 and outerRadius 10 give
        // arcBounds 5.5..94.5.
        arcBounds.left = (bounds.left + outerRadius / 2 + 0.5f)
        arcBounds.right = (bounds.right - outerRadius / 2 - 0.5f)
        arcBounds.top = (bounds.top + outerRadius / 2 + 0.5f)
        arcBounds.bottom = (bounds.bottom - outerRadius / 2 - 0.5f)

        innerBounds.top = arcBounds.top + padding
        innerBounds.left = arcBounds.left + padding
        innerBounds.bottom = arcBounds.bottom - padding
        innerBounds.right = arcBounds.right - padding
    }

    // endregion

    private class AngleProperty(type: Class<Float>) : Property<SpeakerAnimationDrawable, Float>(type, "angle") {
        override operator fun get(obj: SpeakerAnimationDrawable): Float {
            return obj.angle
        }

        /**
         * ObjectAnimator writes through here, so each frame passes through the angle setter and
         * redraws.
         */
        override operator fun set(obj: SpeakerAnimationDrawable, angle: Float) {
            obj.angle = angle
        }
    }

    private class PopupProperty(type: Class<Float>) : Property<SpeakerAnimationDrawable, Float>(type, "popup") {
        override operator fun get(obj: SpeakerAnimationDrawable): Float {
            return obj.popupProgress
        }

        override operator fun set(obj: SpeakerAnimationDrawable, progress: Float) {
            obj.popupProgress = progress
        }
    }

}
