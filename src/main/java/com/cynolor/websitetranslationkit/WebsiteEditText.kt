/*
 * An EditText that reports every key code to its delegate before the input method handles it, then
 * keeps the default behaviour by returning the superclass result.
 */
package com.cynolor.websitetranslationkit

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

internal class WebsiteEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    internal var delegate: WebsiteEditTextDelegate? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        delegate?.pressedKeyCode(keyCode)
        return super.onKeyPreIme(keyCode, event)
    }
}
