/*
 * Builds an alert dialog whose positive and negative buttons report to an optional listener
 * through onDownload and onSkip. The listener must be set with setListener before a button is
 * tapped; with none set, a tap only closes the dialog.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import at.nk.tools.iTranslate.R

/**
 * Asks whether the offline language packs should be downloaded now; the answer goes to the
 * listener.
 */
class DownloadDialogFragment : DialogFragment() {

    interface Listener {
        fun onDownload()
        fun onSkip()
    }

    /**
     * Kept only in this field, not in arguments or saved state, so a recreated fragment has no
     * listener until setListener is called again.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.offline_pack_download_title)
            .setMessage(R.string.download_offline_packs_for_these_languages)
            .setPositiveButton(R.string.download) { _, _ -> listener?.onDownload() }
            .setNegativeButton(R.string.not_now) { _, _ -> listener?.onSkip() }
            .create()

    companion object {
        fun newInstance(): DownloadDialogFragment = DownloadDialogFragment()
    }
}
