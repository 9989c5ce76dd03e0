/*
 * Converts a Rect to a RectF by passing left and right through inverseLerp with the x range, and
 * top and bottom with the y range.
 */
package com.privelio.itranslate.app.lens.extension

import android.graphics.Rect
import android.graphics.RectF
import com.privelio.itranslate.app.lens.extension.InverseLerpKt.inverseLerp

fun Rect.toRectF(xStart : Int, xEnd: Int, yStart : Int, yEnd : Int) : RectF {
    return RectF( inverseLerp(left, xStart, xEnd), inverseLerp(top, yStart, yEnd), inverseLerp(right, xStart, xEnd), inverseLerp(bottom, yStart, yEnd) )
}
