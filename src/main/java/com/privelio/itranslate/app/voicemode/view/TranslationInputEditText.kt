/*
 * Edit text that reports keyboard events to one listener. The Done editor action becomes onSubmit,
 * the back key seen before the keyboard handles it becomes onBackPressed, and focus changes become
 * onFocusChanged. None of these fire until setOnKeyboardInteractionListener is called.
 */
package com.privelio.itranslate.app.voicemode.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

class TranslationInputEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private class KeyboardFocusListener(private val listener: KeyboardInteractionListener) : View.OnFocusChangeListener {

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            listener.onFocusChanged(hasFocus)
        }
    }

    private var keyboardListener: KeyboardInteractionListener? = null

    override fun onEditorAction(actionCode: Int) {
        super.onEditorAction(actionCode)

        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            keyboardListener?.onSubmit()
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down is checked, so the matching key-up goes to the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (keyboardListener != null) {
                keyboardListener?.onBackPressed()
                // Consuming the event stops the default back handling, such as closing the
                // keyboard. Without a listener the key passes through.
                return true
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * Set the keyboard listener.
     *
     * @param listener the KeyboardInteractionListener
     */
    fun setOnKeyboardInteractionListener(listener: KeyboardInteractionListener) {
        this.keyboardListener = listener
        // Replaces any focus change listener set earlier on this view.
        this.setOnFocusChangeListener(KeyboardFocusListener(listener))
    }

    interface KeyboardInteractionListener {
        fun onSubmit()
        fun onBackPressed()
        fun onFocusChanged(hasFocus: Boolean)
    }
}
