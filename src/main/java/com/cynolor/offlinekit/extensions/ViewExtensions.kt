/*
 * Helpers for focus and the soft keyboard on a View.
 */
package com.cynolor.offlinekit.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focus is requested 20 ms later, and only if the view still lacks focus then.
 */
fun View.requestFocusDelayed() {
    postDelayed({
        requestFocusIfNotFocused()
    }, 20)
}

private fun View.requestFocusIfNotFocused() {
    if (!hasFocus()) {
        requestFocus()
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * With no nextView, focus is only cleared.
 */
fun View.moveFocus(nextView: View? = null) {
    clearFocus()
    nextView?.requestFocus()
}
