package com.privelio.itranslate.app.extensions

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.extensions.setButtonColors

/**
 * Offline uses offline_color and online uses online_color. Disabled buttons share one disabled
 * tint in either mode.
 */
fun AlertDialog.setConnectionModeButtonColors(isOffline: Boolean, enabled: Boolean = true) {
    val highlightColor = if (isOffline) {
        ContextCompat.getColor(context, R.color.offline_color)
    } else {
        ContextCompat.getColor(context, R.color.online_color)
    }
    val disabledColor = ContextCompat.getColor(context, R.color.tint_color_text_disabled)
    setButtonColors(highlightColor, disabledColor, enabled)
}

/**
 * Tints the shown dialog's buttons for the current translation mode (offline or online).
 */
fun AlertDialog.setButtonColors(isOfflineTranslationEnabled: Boolean) {
    setConnectionModeButtonColors(isOfflineTranslationEnabled)
}

/**
 * As [setButtonColors] on the dialog; a disabled dialog greys its buttons out.
 */
fun setButtonColors(dialog: AlertDialog, isOfflineTranslationEnabled: Boolean, enabled: Boolean) {
    dialog.setConnectionModeButtonColors(isOfflineTranslationEnabled, enabled)
}
