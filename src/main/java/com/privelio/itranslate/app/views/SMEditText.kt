/*
 * Lets the Back key be intercepted before the soft keyboard handles it. Once a dismiss action has
 * been set, Back runs that action and is consumed, and until then the default handling applies.
 */
package com.privelio.itranslate.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class SMEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    var dismissAction: (() -> Unit) = {}
    var dismissActionHasBeenSet = false

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        return when {
            (event.keyCode == KeyEvent.KEYCODE_BACK && dismissActionHasBeenSet) -> {
                dismissAction()
                true
            }
            else -> super.onKeyPreIme(keyCode, event)
        }
    }

    fun setOnKeyboardDismissAction(action: () -> Unit) {
        dismissAction = action
        // The flag, not the default empty lambda, decides whether Back is intercepted.
        dismissActionHasBeenSet = true
    }
}
