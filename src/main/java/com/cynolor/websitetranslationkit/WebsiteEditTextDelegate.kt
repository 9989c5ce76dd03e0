/*
 * Single-method callback that receives the integer key code of a pressed key.
 */
package com.cynolor.websitetranslationkit

interface WebsiteEditTextDelegate {
    fun pressedKeyCode(keyCode: Int)
}
