/*
 * Helpers shared by the speaker drawables: one renders a drawable resource into a tinted bitmap,
 * the other sizes a drawable to a view and makes that view its callback.
 */
package com.cynolor.speechkit.view.speakerdrawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.graphics.drawable.DrawableCompat

fun createTintedBitmap(context: Context, drawableResId: Int, tintColor: Int?): Bitmap {
    val drawable = AppCompatDrawableManager.get().getDrawable(context, drawableResId)

    if (tintColor != null) {
        // mutate keeps the tint off the drawable's shared constant state.
        DrawableCompat.setTintList(drawable.mutate(), ColorStateList.valueOf(tintColor))
    }

    // The bitmap is rendered at the drawable's intrinsic size.
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)

    return bitmap
}

// Centers a square area inside the view, applies the padding and registers the view as callback.
fun Drawable.attachToView(view: View, left: Int, right: Int, top: Int, bottom: Int) {
    // Example: a 200 by 100 view gives h_padding 50, so the bounds span 50 + left to 150 - right
    // horizontally.
    val h_padding = (view.width - view.height) / 2
    setBounds(left + h_padding, top, view.width - h_padding - right, view.height - bottom)
    callback = view
}
