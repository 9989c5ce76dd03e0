/*
 * Opens the app's own store listing or any URL through an ACTION_VIEW intent, and turns system bar
 * insets into side and bottom margins on a view each time insets are dispatched to it.
 */
package com.privelio.itranslate.app.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import timber.itranslate.TimberLogger

fun Activity.openPlayStore() {
    try {
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
    catch (e: ActivityNotFoundException) {
        // With no app able to handle the store intent, the call only logs and returns.
        TimberLogger.d(e, "This device does not have the play store")
    }
}

fun Activity.openUrl(url: String) {
    val uri = Uri.parse(url)
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}

fun Activity.applyInsets(
    binding: View,
    ignoreBottomPadding: Boolean = false
) {
    // Applies the system bar insets as margins to the given view
    ViewCompat.setOnApplyWindowInsetsListener(binding) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Only the bottom, left and right margins are set; the top margin keeps whatever value it
        // had.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            if (!ignoreBottomPadding) {
                bottomMargin = insets.bottom
            }
            leftMargin = insets.left
            rightMargin = insets.right
        }

        // The insets are passed on unconsumed so child views still receive them; CONSUMED is
        // returned only when there is no platform insets object.
        windowInsets.toWindowInsets()?.let {
            WindowInsetsCompat.toWindowInsetsCompat(it)
        } ?: WindowInsetsCompat.CONSUMED
    }
}
