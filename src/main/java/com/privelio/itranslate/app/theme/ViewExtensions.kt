/*
 * Provides helpers for views, rectangles, text views and windows. They find the nearest
 * LifecycleOwner in a view's context chain, move and resize a view to a rectangle, turn a
 * rectangle a quarter turn about its centre, fill a TextView from a formatted string resource, and
 * switch the system bars to sticky immersive mode.
 */
package com.privelio.itranslate.app.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import kotlin.math.roundToInt

fun View.getBaseContextLifecycleOwner(): LifecycleOwner? {
    var wrapper: Context? = context
    var lifecycleOwner: LifecycleOwner? = null
    // Unwraps baseContext links until one is itself a LifecycleOwner, and returns null if the
    // chain reaches a non-wrapper context first.
    while (wrapper is ContextWrapper) {
        if (wrapper is LifecycleOwner) {
            lifecycleOwner = wrapper
            break
        }
        wrapper = wrapper.baseContext
    }
    return lifecycleOwner
}

fun View.placeAndResizeIntoRect(area: Rect) {
    val layoutParams = layoutParams as ViewGroup.LayoutParams

    // The new size takes effect only once setLayoutParams below requests a layout pass.
    x = area.left.toFloat()
    y = area.top.toFloat()
    layoutParams.width = area.width()
    layoutParams.height = area.height()

    setLayoutParams(layoutParams)
}

fun Rect.rotate90(): Rect {
    // Swaps width and height around the same centre: Rect(0,0,100,40) has centre (50,20) and
    // becomes Rect(30,-30,70,70).
    return Rect(
            (exactCenterX() - height() / 2.0).roundToInt(),
            (exactCenterY() - width() / 2.0).roundToInt(),
            (exactCenterX() + height() / 2.0).roundToInt(),
            (exactCenterY() + width() / 2.0).roundToInt()
    )
}

fun TextView.setFormattedText(@StringRes formattedText: Int,
                              linkable: Boolean,
                              useColors: Boolean,
                              vararg insertables: Any) {
    val string = context.getString(formattedText)
    // Each String insertable replaces its %n$s placeholder and each Int becomes an icon, with no
    // click action attached.
    text = string.getFormattedSpannable(context, useColors, insertables)
    if (linkable) movementMethod = LinkMovementMethod.getInstance()
}

fun Activity.setImmersiveUi() {
    window.setImmersiveUi()
}

fun Window.setImmersiveUi() {

    val immersive = View.SYSTEM_UI_FLAG_LOW_PROFILE or
            // Set the content to appear under the navigation bar so that the
            // content doesn't resize when the system bars hide and show
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            // Hide navigation bar
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            // Hide status bar
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    // Sets every flag in one assignment, so it replaces any visibility flags set earlier.
    decorView.systemUiVisibility = immersive
}
