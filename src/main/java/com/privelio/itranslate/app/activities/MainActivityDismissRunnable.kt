package com.privelio.itranslate.app.activities

import android.support.design.widget.BottomSheetDialog

/**
 * Dismisses the captured dialog when run, so the dismissal can be posted.
 */
internal class MainActivityDismissRunnable(private val dialog: BottomSheetDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
