/*
 * Runs Play Store flows inside an activity: startPendingIntent launches a pending intent's sender
 * for a result under REQUEST_CODE, and onActivityResult passes only that request's result to the
 * callback given to setResultCallback, so the callback must be set before launching.
 * showDialogIfNeeded keeps one tracked alert dialog and replaces it unless the same message is
 * already showing, and onDestroy dismisses it.
 */
package com.cynolor.subscriptionkit.purchase

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Intent
import android.widget.TextView
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import dagger.android.support.DaggerAppCompatActivity

@SuppressLint("Registered")
/**
 * An activity that provides a lifecycle Context for PlayStore intents and dialogs.
 */
internal open class PlayStoreActivity : DaggerAppCompatActivity() {

    companion object {
        const val REQUEST_CODE = 1337
    }

    /**
     * Kept until replaced or cleared with null; results that arrive while it is null are dropped.
     */
    private var resultCallback: ((Int, Intent?) -> Unit)? = null
    private var dialog: AlertDialog? = null

    fun setResultCallback(callback: ((Int, Intent?) -> Unit)?) {
        this.resultCallback = callback
    }

    fun startPendingIntent(pendingIntent: PendingIntent) {
        startIntentSenderForResult(
            pendingIntent.intentSender,
            REQUEST_CODE,
            Intent(),
            0,
            0,
            0
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Results for any other request code are ignored here.
            resultCallback?.invoke(resultCode, data)
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy, and the reference is cleared, so the dialog does not
        // outlive the activity.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    fun showDialogIfNeeded(
        message: String,
        positiveButton: String,
        errorEventListener: ErrorEventListener,
        function: (() -> Unit)? = null
    ) {
        if (onFailed(message)) {
            // The previous dialog is dismissed before its reference is overwritten, so no
            // untracked dialog stays on screen.
            dialog?.dismiss()

            try {
                dialog = AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(positiveButton) { dialog, _ ->
                        dialog.dismiss()
                        function?.invoke()
                    }.create().also {
                        it.show()
                    }
            } catch (e: Exception) {
                // Failures while building or showing the dialog are reported to the listener
                // instead of being thrown.
                errorEventListener.onError("PlayStore sdin", e)
            }
        }
    }

    // True unless a dialog with the same message is already showing.
    private fun onFailed(message: String): Boolean {
        // With no dialog, both lookups yield null and the elvis returns true.
        return dialog?.findViewById<TextView>(android.R.id.message).let { messageView ->
            dialog?.let { !it.isShowing || messageView?.text != message }
        } ?: true
    }
}
