/*
 * Draws a round listening button whose look follows the state from updateState and the sound level
 * from setSoundLevel. While animating and ready, it paints an outer circle with a level-driven
 * radius, an inner circle and a rounded stop square. While animating but not ready, it paints
 * plain circles and the stop square. Otherwise the normal image button draws. onSizeChanged must
 * run first, since it sets halfWidth, the stop rectangle and the corner radius that the drawing
 * uses.
 */
package com.privelio.itranslate.app.voicemode.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.views.SMImageButton

class ListeningAnimationButton(context: Context, attrs: AttributeSet) : SMImageButton(context, attrs) {

    companion object

    private var viewWidth: Int = 0
    private var height: Int = 0
    private var leftMargin: Int = 0
    private var topMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0
    private var halfWidth: Int = 0
    private val readyInnerPaint = createPaint(R.color.listeningbutton_ready_inner_color)
    private var readyOuterPaint = createPaint(R.color.listeningbutton_ready_outer_color)
    private val offlineReadyInnerPaint = createPaint(R.color.listeningbutton_offline_ready_inner_color)
    private var offlineReadyOuterPaint = createPaint(R.color.listeningbutton_offline_ready_outer_color)
    private val stopPaint = createPaint(R.color.listeningbutton_stop_color)
    private var notReadyPaint = createPaint(R.color.listeningbutton_notready_color)
    private var outerPaint = readyOuterPaint
    private var innerPaint = readyInnerPaint
    private var animate: Boolean = false
    private var ready: Boolean = false
    private var rect: RectF? = null
    private var cornerRadius: Int = 0
    /**
     * Radius of the outer circle. updateState resets it to halfWidth, and setSoundLevel pushes it
     * up to 30 pixels beyond that.
     */
    private var animatedRadius: Float = 0.0f

    private fun createPaint(colorResource: Int): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, colorResource)
            style = Paint.Style.FILL
        }
    }

    private fun setColors(offlineModeActive: Boolean) {
        if (offlineModeActive) {
            innerPaint = offlineReadyInnerPaint
            outerPaint = offlineReadyOuterPaint
        } else {
            innerPaint = readyInnerPaint
            outerPaint = readyOuterPaint
        }
        invalidate()
    }

    fun updateState(animate: Boolean, isReady: Boolean, offlineModeActive: Boolean) {
        this.animate = animate
        this.ready = isReady

        // Elevation is raised only while animating, so the idle button sits flat.
        elevation = if (animate) {
            resources.getDimension(R.dimen.floating_action_button_resting_elevation)
        } else {
            0f
        }
        animatedRadius = halfWidth.toFloat()
        setColors(offlineModeActive)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Until the first onSizeChanged, rect is null and nothing is drawn, not even the image.
        rect?.let {
            // The outer circle goes first so the inner circle covers its middle and leaves a ring,
            // and the stop square lands on top.
            if (animate && ready) {
                canvas.drawCircle(halfWidth.toFloat(), halfWidth.toFloat(), animatedRadius, outerPaint)
                canvas.drawCircle(halfWidth.toFloat(), halfWidth.toFloat(), halfWidth.toFloat(), innerPaint)
                canvas.drawRoundRect(it, cornerRadius.toFloat(), cornerRadius.toFloat(), stopPaint)
            } else if (animate && !ready) {
                canvas.drawCircle(halfWidth.toFloat(), halfWidth.toFloat(), halfWidth.toFloat(), stopPaint)
                canvas.drawCircle(halfWidth.toFloat(), halfWidth.toFloat(), halfWidth.toFloat(), notReadyPaint)
                canvas.drawRoundRect(it, cornerRadius.toFloat(), cornerRadius.toFloat(), stopPaint)
            } else {
                super.onDraw(canvas)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cast throws ClassCastException if the parent supplies layout params without margins.
        val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        this.viewWidth = w
        this.height = h
        this.leftMargin = params.leftMargin
        this.topMargin = params.topMargin
        this.rightMargin = params.rightMargin
        this.bottomMargin = params.bottomMargin
        halfWidth = w / 2
        // The stop square is inset 32% of the width on every side. For w = 100 it spans 32 to 68,
        // with a corner radius of 5.
        val margin = (w * 0.32f).toInt()
        rect = RectF(margin.toFloat(), margin.toFloat(), (w - margin).toFloat(), (w - margin).toFloat())
        cornerRadius = (viewWidth * 0.05f).toInt()
    }

    fun setSoundLevel(level: Float) {
        // Levels at or below 0.1 give 0. Higher levels are scaled to 0..1, raised to 0.3 and
        // multiplied by 30, so 1.0 gives 30 and 0.55 gives about 24. When shrinking with halfWidth
        // 100, radius 130 and j 0, the result is (100 + 260) / 3 = 120.
        val j: Int = ((Math.pow(((level - 0.1f) / (1.0 - 0.1f)).coerceAtLeast(0.0), 0.3) * 30).toInt())
        // Grow immediately, shrink smoothly towards the new radius
        animatedRadius = if (j + halfWidth > animatedRadius) {
            (j + halfWidth).toFloat()
        } else {
            ((j + halfWidth) + animatedRadius * 2) / 3
        }
        invalidate()
    }
}
