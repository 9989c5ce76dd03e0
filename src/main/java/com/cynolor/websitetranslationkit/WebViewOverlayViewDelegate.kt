/*
 * Callback interface for passing overlay touches to a delegate.
 */
package com.cynolor.websitetranslationkit

interface WebViewOverlayViewDelegate {
    fun onTouch()
}
