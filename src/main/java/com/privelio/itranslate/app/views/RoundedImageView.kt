/*
 * Clips the drawn image to a rounded rectangle covering the whole view, rebuilt on every draw so
 * size changes are picked up.
 */
package com.privelio.itranslate.app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose picture is drawn with rounded corners (the native ad's icon and cover).
 */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * 8 dp in pixels, fixed when the view is created; at density 3.0 this is 24 px.
     */
    private val cornerRadius = 8 * resources.displayMetrics.density
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, Path.Direction.CW)
        // save and restore keep the clip from applying to anything drawn after super.onDraw.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
