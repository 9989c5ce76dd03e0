/*
 * Wraps an ordered list of corner points as a closed Android Path, caching the path and its
 * bounding box lazily on first use; equality and hashing go by the point list alone.
 */
package com.privelio.itranslate.app.lens.model

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

internal class Polygon(val pointList : List<PointF>) {

    val path : Path by lazy { computePath() }

    val bounds : RectF by lazy { computeBounds() }

    private fun computeBounds() : RectF {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        return bounds
    }

    private fun computePath() : Path {
        val path = Path()
        // The first point starts the path with moveTo, each later point adds an edge, and close
        // joins the last point back to the first; an empty list gives an empty path.
        for (point in pointList.withIndex()) {
            if (point.index == 0) {
                path.moveTo(point.value.x, point.value.y)
            } else {
                path.lineTo(point.value.x, point.value.y)
            }
        }
        path.close()
        return path
    }

    fun contains(point : PointF) : Boolean {
        // Tests the axis-aligned bounding box, not the outline, so for a tilted polygon a point
        // just outside an edge can still count as inside.
        return bounds.contains(point.x, point.y)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Polygon) {
            return false
        }
        return pointList == other.pointList
    }

    override fun hashCode(): Int {
        return pointList.hashCode()
    }

    override fun toString(): String {
        return "Poly(pointList=$pointList)"
    }
}
