/*
 * Holds a segment between two points and computes its midpoint and length lazily, once, on first
 * access.
 */
package com.privelio.itranslate.app.lens.model

import android.graphics.PointF
import com.privelio.itranslate.app.lens.extension.minus

internal class LineSegment(private val startPoint : PointF, private val endPoint : PointF) {

    val midpoint : PointF by lazy { computeMidpoint() }

    private val length : Float by lazy { computeLength() }

    private fun computeMidpoint() : PointF {
        // Averages the two ends, e.g. (0,0) and (4,2) give (2,1).
        return PointF((endPoint.x + startPoint.x) / 2.0f, (endPoint.y + startPoint.y) / 2.0f)
    }

    private fun computeLength() : Float {
        return (startPoint - endPoint).length()
    }
}
