/*
 * Colors an AlertDialog's buttons and enables or disables its positive button, now if shown or on
 * first show.
 */
package com.cynolor.appkit.extensions

import android.content.DialogInterface
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog

fun AlertDialog.setButtonColors(@ColorInt color: Int, @ColorInt disabledColor: Int, enabled: Boolean) {
    fun updateButtons() {
        getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = enabled
        getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color)
        getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(color)
        // The positive button's text takes the disabled color when enabled is false.
        getButton(DialogInterface.BUTTON_POSITIVE)?.also {
            if (enabled) it.setTextColor(color) else it.setTextColor(disabledColor)
        }
    }

    // Buttons are only laid out once the dialog is shown, so otherwise the update waits for the
    // show listener, which replaces any show listener set earlier.
    if(isShowing) {
        updateButtons()
    } else {
        setOnShowListener {
            updateButtons()
        }
    }
}
