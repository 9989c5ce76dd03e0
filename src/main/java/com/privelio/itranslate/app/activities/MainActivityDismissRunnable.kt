/*
 * Runnable that dismisses the bottom sheet dialog it was built with when it is run.
 */
package com.privelio.itranslate.app.activities

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class MainActivityDismissRunnable(private val dialog: BottomSheetDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
