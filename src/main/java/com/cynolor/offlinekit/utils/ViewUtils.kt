package com.cynolor.offlinekit.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/// Requests focus after a short delay if the View does not have it yet
fun View.focusView() {
  postDelayed({
    // Rechecked when the delayed action runs, so focus gained meanwhile is left alone.
    if (!this.hasFocus()) {
      this.requestFocus()
    }
  }, 20)
}

fun View.hideKeyboard() {
  val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  // Uses the view's window token, which is null while detached.
  inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
  val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/// Remove focus from View and pass it to the given View, if any
fun View.unfocusView(nextFocusedView: View?) {
  clearFocus()
  nextFocusedView?.requestFocus()
}
