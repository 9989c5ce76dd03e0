/*
 * Operator a - b returns the vector from a to b, that is b minus a.
 */
package com.privelio.itranslate.app.lens.extension

import android.graphics.PointF

operator fun PointF.minus(endPoint : PointF) : PointF {
    val x = endPoint.x - this.x
    val y = endPoint.y - this.y
    return PointF(x, y)
}
