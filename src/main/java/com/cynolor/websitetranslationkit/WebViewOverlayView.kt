/*
 * Consumes touch-down events only while interceptOnTouchEvents is true, reporting each to the
 * delegate; every other event, and every event while the flag is off, returns false unhandled.
 */
package com.cynolor.websitetranslationkit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

internal class WebViewOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    internal var delegate: WebViewOverlayViewDelegate? = null
    internal var interceptOnTouchEvents: Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN || !interceptOnTouchEvents) {
            return false
        }

        delegate?.onTouch()
        return true
    }
}
