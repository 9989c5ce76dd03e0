/*
 * Show listener for a BottomSheetDialog that finds the sheet's design_bottom_sheet frame and sets
 * its behavior to expanded, so the sheet opens at full height. A dialog of any other type fails
 * the cast.
 */
package com.privelio.itranslate.app.activities

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.widget.FrameLayout

import at.nk.tools.iTranslate.R

internal object MainActivityBottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
