/*
 * Shows a non-cancelable alert announcing updated privacy terms. It records acceptance as soon as
 * the dialog is built, whichever button is pressed later. "Review" opens the policy address from
 * string resources in an external viewer, and "Got it" only dismisses. Button colors depend on
 * whether offline translation is enabled.
 */
package com.privelio.itranslate.app.privacypolicy

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.theming.ThemeSettings
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import javax.inject.Inject

class PrivacyPolicyDialogFragment : dagger.android.support.DaggerDialogFragment() {

    @Inject internal lateinit var privacyPolicyRepository: PrivacyPolicyRepository
    @Inject internal lateinit var themeManager: ThemeSettings
    @Inject internal lateinit var offlineRepository: OfflineTranslationManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity it falls back to the default dialog, and no acceptance is
        // recorded.
        return activity?.let { activity ->
            with(AlertDialog.Builder(activity)) {
                setTitle(R.string.were_updating_our_privacy_policy_and_terms)
                setMessage(R.string.we_want_you_to_better_understand_how_much_we_value_your_privacy___take_a_look_below_to_learn_more_for_example_we_use_cookie_like_technology_in_our_app_to_customize_your_experience_with_things_like_analyzing_the_apps_performance_and_effectiveness_of_our_campaigns_by_continuing_to_use_our_app_you_agree_to_our_use_of_such_technologies)
                setPositiveButton(getString(R.string.review)) { _, _ -> openPrivacyPolicy() }
                setNegativeButton(getString(R.string.got_it)) { _, _ -> }
                // Back or an outside tap cannot dismiss the dialog, so the user must press one of
                // the two buttons.
                setCancelable(false)
                // Because this runs inside onCreateDialog, acceptance is stamped again whenever
                // the dialog is recreated.
                privacyPolicyRepository.markAccepted()
                val dialog =  create()
                // Colors are applied to the built dialog and take the offline-translation flag as
                // input.
                dialog.setButtonColors(offlineRepository.isOfflineTranslationEnabled())
                dialog
            }

        } ?: super.onCreateDialog(savedInstanceState)
    }

    private fun openPrivacyPolicy() {
        // Once detached, context is null, and pressing the button does nothing.
        if (context != null) {
            val policyUri = Uri.parse(getString(R.string.url_app_privacy_policy))
            val intentViewPrivacyPolicy = Intent(Intent.ACTION_VIEW, policyUri)

            // If no app can handle the view intent, startActivity throws. The user then sees an
            // error toast, and the exception is passed to the logging call.
            try {
                startActivity(intentViewPrivacyPolicy)
            }
            catch (e: Exception) {
                Toast.makeText(this@PrivacyPolicyDialogFragment.context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                timber.itranslate.b.c(e)
            }
        }
    }
}
