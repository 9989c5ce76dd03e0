/*
 * Renders a drawable resource into a bitmap of the drawable's intrinsic size, with an optional
 * tint.
 */
package com.cynolor.speechkit.view.speakerdrawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.graphics.drawable.DrawableCompat

internal fun Drawable.drawableToBitmap(context: Context, @DrawableRes drawableRes: Int, @ColorInt tint: Int? = null): Bitmap {
    var drawable = AppCompatDrawableManager.get().getDrawable(context, drawableRes)

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // Below Lollipop the drawable is wrapped so DrawableCompat tinting applies; mutate keeps
        // the tint off other drawables sharing this resource's state.
        drawable = DrawableCompat.wrap(drawable).mutate()
    } else {
        drawable = drawable.mutate()
    }

    tint?.let {
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(it))
    }
    // The bitmap takes the intrinsic size, so a drawable reporting -1 (no intrinsic size) cannot
    // be converted here.
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
