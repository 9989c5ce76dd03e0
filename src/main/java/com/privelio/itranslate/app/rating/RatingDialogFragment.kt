/*
 * Shows a non-cancellable prompt asking how the app could improve, with a write-email button and a
 * not-now button. Dependencies arrive through field injection, so they must be set before
 * onCreateDialog runs. The feedback helper handles the positive button. The dialog's theme follows
 * whether offline mode is active when the dialog is built.
 */
package com.privelio.itranslate.app.rating

import com.cynolor.foundationkit.AppIdentifiers
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.subscriptionkit.user.UserRepository
import com.privelio.itranslate.app.FeedbackHelper
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.theme.applyTheme
import javax.inject.Inject

class RatingDialogFragment : dagger.android.f.d() {

    @Inject
    lateinit var analyticsTracker: AppIdentifiers
    @Inject
    lateinit var appSettings: UserSettings
    @Inject
    lateinit var userStore: UserPurchaseStore2
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var appPreferences: ThemeProvider
    @Inject
    lateinit var offlineRepository: OfflineRepository
    @Inject
    lateinit var supportEmail: FeedbackHelper

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no attached activity no builder can be made, so the method falls back to the base
        // class dialog.
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(getString(R.string.would_you_mind_telling_us_what_we_could_do_to_improve_itranslate))
            builder.setPositiveButton(
                getString(R.string.write_email)
            ) { _: DialogInterface, _: Int ->
                supportEmail.sendFeedback(context)
            }
            builder.setNegativeButton(getString(R.string.not_now), DismissClickListener)
            // Set on the fragment so back presses and outside touches don't close the dialog; the
            // user must pick a button.
            isCancelable = false
            val alertDialog = builder.create()
            // The offline-mode flag is read once, at creation, so a later change does not re-theme
            // an open dialog.
            alertDialog.applyTheme(offlineRepository.isOfflineModeActive)
            return alertDialog
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
