package com.privelio.itranslate.app.views

import android.content.Context
import androidx.appcompat.app.AlertDialog
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.network.NetworkConnectivity
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.offline.OfflineTranslationManager

/**
 * Tells the user that the device is offline before a step that needs the network.
 */
object InternetDialogs {

    /**
     * Shows the no-connection dialog when there is no network, tinted for the translation mode,
     * and returns true then. A null context only suppresses the dialog, not the result.
     */
    @JvmStatic
    fun showIfOffline(context: Context?, offlineRepository: OfflineTranslationManager, networkState: NetworkConnectivity): Boolean {
        val offline = !networkState.isConnected
        if (offline && context != null) {
            AlertDialog.Builder(context)
                .setMessage(R.string.no_internet_connection)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
                .setButtonColors(offlineRepository.isOfflineTranslationEnabled())
        }
        return offline
    }
}
