package com.privelio.itranslate.app.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import at.nk.tools.iTranslate.R

import timber.log.Timber

/**
 * Prompt the user to rate the app. If they respond "Yes", they will be brought to the Google Play Store
 */
class RatingDialogFragment : DialogFragment() {

    /**
     * Callbacks for tracking what the user has elected to do with the rating
     */
    interface RatingDialogListener {
        fun onRatingAccepted()
        fun onRatingDismissed()
    }

    var listener: RatingDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.rating_dialog_message))
                .setPositiveButton(getString(R.string.button_yes)) { _, _ -> openPlayStore() }
                .setNegativeButton(getString(R.string.button_no)) { _, _ ->
                    listener?.onRatingDismissed()
                }
                .setCancelable(false)

        // The fragment controls cancelling for its dialog, so this is set as well as the builder
        // flag. Back presses and outside taps then can't dismiss it, and only the buttons end it.
        isCancelable = false

        // Create the AlertDialog object and return it
        return builder.create()
    }

    /**
     * onRatingAccepted fires only once the store activity has started. Without a store app the
     * error is logged, and neither callback fires.
     */
    private fun openPlayStore() {
        try {
            // This links to the store page for this app's own package name.
            val uri = Uri.parse("market://details?id=" + activity.packageName)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            listener?.onRatingAccepted()
        } catch (e: ActivityNotFoundException) {
            Timber.d(e, "This device does not have the play store")
        }
    }
}
