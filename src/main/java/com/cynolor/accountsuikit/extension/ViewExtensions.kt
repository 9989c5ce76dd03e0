package com.cynolor.accountsuikit.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.cynolor.accountsuikit.extensions.EditTextKt

/** Hides the soft keyboard shown for [view]. */
fun Activity.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Runs [action] when the keyboard's done key is pressed in this field. */
fun EditText.onDone(action: () -> Unit) = EditTextKt.onSubmit(this, action)
