/*
 * Converts a RectF back to an integer Rect: each edge goes through lerp with its x or y range,
 * then is rounded to the nearest Int.
 */
package com.privelio.itranslate.app.lens.extension

import android.graphics.Rect
import android.graphics.RectF
import com.privelio.itranslate.app.lens.extension.LerpKt.lerp
import kotlin.math.roundToInt

fun RectF.toRect(xStart : Int, xEnd: Int, yStart : Int, yEnd : Int) : Rect {
    return Rect( lerp(left, xStart, xEnd).roundToInt(), lerp(top, yStart, yEnd).roundToInt(), lerp(right, xStart, xEnd).roundToInt(), lerp(bottom, yStart, yEnd).roundToInt() )
}
