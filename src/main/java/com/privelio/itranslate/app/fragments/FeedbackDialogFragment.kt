package com.privelio.itranslate.app.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.viewModel.LicenseViewModel
import com.privelio.itranslate.app.AppEnvironment
import com.privelio.itranslate.app.R
import com.privelio.itranslate.app.SupportEmail

import dagger.android.support.DaggerAppCompatDialogFragment

import javax.inject.Inject

/**
 * Dialog that asks the user if they would like to provide feedback. Will send them to
 * an email window if they select "Yes".
 */
class FeedbackDialogFragment : DaggerAppCompatDialogFragment() {

    /**
     * This field and appIdentifiers are filled by Dagger when the fragment attaches. They are read
     * only once Yes is tapped.
     */
    @Inject
    lateinit var userStore: UserStore

    @Inject
    lateinit var appIdentifiers: AppIdentifiers

    /**
     * Yes opens a support email with the license, the user settings and the app type. Close only
     * dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.feedback_dialog_message))
                .setPositiveButton(getString(R.string.button_yes)) { _, _ ->
                    SupportEmail().sendEmail(context,
                            LicenseViewModel(userStore),
                            AppEnvironment.getInstance().userSettings,
                            appIdentifiers.getAppType())
                }
                .setNegativeButton(getString(R.string.button_close)) { _, _ -> }

        // Create the AlertDialog object and return it
        return builder.create()
    }
}
