package com.cynolor.speechkit.view.speakerdrawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatDrawableManager
import android.view.View

internal fun Drawable.attachToView(view: View, left: Int, right: Int, top: Int, bottom: Int) {
    // Centres a square of side view.height horizontally: a 200x100 view gives inset 50 and
    // horizontal bounds 50..150 before padding.
    val inset = (view.width - view.height) / 2
    setBounds(inset + left, top + 0, view.width - inset - right, view.height - bottom)
    // Lets invalidateSelf redraw this view.
    callback = view
}

/**
 * The receiver is not used; the bitmap is rendered from drawableRes at its intrinsic size.
 */
internal fun Drawable.drawableToBitmap(context: Context, @DrawableRes drawableRes: Int, @ColorInt tint: Int? = null): Bitmap {
    var drawable = AppCompatDrawableManager.get().getDrawable(context, drawableRes)

    if (Build.VERSION.SDK_INT < 21) {
        // Below API 21 the drawable is wrapped and mutated so the tint applies and stays off
        // shared instances.
        drawable = DrawableCompat.wrap(drawable).mutate()
    }

    tint?.let {
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(it))
    }
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
