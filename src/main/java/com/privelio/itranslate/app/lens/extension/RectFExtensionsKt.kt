package com.privelio.itranslate.app.lens.extension

import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.roundToInt

/**
 * Left and right are converted with the x range and top and bottom with the y range. Each edge is
 * rounded to the nearest integer.
 */
fun RectF.toRect(xStart : Int, xEnd: Int, yStart : Int, yEnd : Int) : Rect {
    return Rect( left.lerp(xStart, xEnd).roundToInt(), top.lerp(yStart, yEnd).roundToInt(), right.lerp(xStart, xEnd).roundToInt(), bottom.lerp(yStart, yEnd).roundToInt() )
}
