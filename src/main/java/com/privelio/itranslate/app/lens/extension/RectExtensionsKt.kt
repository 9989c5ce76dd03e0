package com.privelio.itranslate.app.lens.extension

import android.graphics.Rect
import android.graphics.RectF

/**
 * Left and right are converted with the x range and top and bottom with the y range, with no
 * rounding.
 */
fun Rect.toRectF(xStart : Int, xEnd: Int, yStart : Int, yEnd : Int) : RectF {
    return RectF( left.inverseLerp(xStart, xEnd), top.inverseLerp(yStart, yEnd), right.inverseLerp(xStart, xEnd), bottom.inverseLerp(yStart, yEnd) )
}
