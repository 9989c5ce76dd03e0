/*
 * A click listener that does nothing; AlertDialog still dismisses itself after the button press.
 */
package com.privelio.itranslate.app.rating

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
