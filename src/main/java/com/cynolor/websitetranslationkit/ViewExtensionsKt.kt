/*
 * Extension helpers that enlarge an ImageButton's touch target through its parent's TouchDelegate,
 * report whether a WebView is mid-load and tint a button.
 */
package com.cynolor.websitetranslationkit

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import androidx.annotation.ColorInt

fun ImageButton.expandHitArea(margin: Int) {
    (parent as? View)?.apply {
        // post defers the work until after layout, so getHitRect sees laid-out bounds; for
        // example, margin 10 turns (0,0,40,40) into (-10,-10,50,50).
        post { applyTouchDelegate(this@expandHitArea, margin, this) }
    }
}

private fun applyTouchDelegate(
    button: ImageButton,
    margin: Int,
    view: View
) {
    val delegateArea = Rect()

    button.getHitRect(delegateArea)
    delegateArea.top -= margin
    delegateArea.left -= margin
    delegateArea.bottom += margin
    delegateArea.right += margin

    view.touchDelegate = TouchDelegate(delegateArea, button)
}

val WebView.isLoading: Boolean
    get() {
        return if (url == null) {
            false
        } else {
            // Counts as loading whenever a URL is set and progress is below 100.
            progress != 100
        }
    }

fun ImageButton.setTint(@ColorInt color: Int) {
    setColorFilter(color)
}
