/*
 * Dialog click listener that does nothing, passed with the delete dialog's cancel label.
 */
package com.privelio.itranslate.app.languagepacks

import android.content.DialogInterface

internal object NoOpCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // Do nothing
    }

}
