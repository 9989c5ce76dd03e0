/*
 * Builds a two-button AlertDialog for an activity, shows it, then styles its buttons with the
 * implementer's theme values. Either button first runs its optional callback with the activity and
 * then finishes that activity, so every answer closes the screen. A null activity means no builder
 * is made, so nothing is shown and no styling runs. Implementers only supply the three theme
 * properties; the dialog logic lives in the interface's own methods.
 */
package com.cynolor.appkit

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.cynolor.appkit.extensions.setButtonColors

interface DialogThemeProvider {
    val backgroundColorRes: Int
    val accentColorRes: Int
    val isDarkTheme: Boolean

    private fun buildDialog(
        activity: Activity?,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        onPositive: ((Activity) -> Unit)?,
        negativeButtonText: String?,
        onNegative: ((Activity) -> Unit)?
    ): AlertDialog.Builder? {
        // A null activity yields a null builder; the safe calls in showDialog then skip both
        // show() and the button styling.
        return activity?.let {
            AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(negativeButtonText) { di: DialogInterface?, i: Int -> onNegativeClick(onNegative, activity, di, i) }
                .setPositiveButton(positiveButtonText) { di: DialogInterface?, i: Int ->
                    onPositiveClick(
                        onPositive,
                        activity,
                        di,
                        i
                    )
                }
        }
    }

    private fun onNegativeClick(onNegative: ((Activity) -> Unit)?, activity: Activity, di: DialogInterface?, i: Int) {
        onNegative?.invoke(activity)
        // finish() runs after the callback, so the callback still sees the activity before it
        // closes; a null callback just closes it.
        activity.finish()
    }

    private fun onPositiveClick(onPositive: ((Activity) -> Unit)?, activity: Activity, di: DialogInterface?, i: Int) {
        onPositive?.invoke(activity)
        // Same order as the negative path: the callback runs, then the activity finishes whatever
        // the callback did.
        activity.finish()
    }

    /**
     * The title and negative text may be null, while the message and positive text are required
     * here even though buildDialog accepts nulls.
     */
    fun showDialog(activity: Activity?, title: String?, message: String, positiveButtonText: String, onPositive: ((Activity) -> Unit)?, negativeButtonText: String?, onNegative: ((Activity) -> Unit)?) {
        val dialog = buildDialog(
            activity,
            title,
            message,
            positiveButtonText,
            onPositive,
            negativeButtonText,
            onNegative
        )?.show()
        // Runs only on a dialog that was actually built and shown, handing it to setButtonColors
        // with the accent, background and dark-theme values.
        dialog?.run {
            setButtonColors(this, accentColorRes, backgroundColorRes, isDarkTheme)
        }
    }
}
