/*
 * Runs a screen that restores earlier purchases and, when the account toggle is on, offers a way
 * to sign in. The binding is created lazily, and onCreate touches it before the base class setup.
 * A restore click runs in the lifecycle coroutine scope and locks the buttons. It calls the Google
 * coordinator on the io dispatcher only when that store is among the billing providers. The
 * outcome becomes an analytics result string and, on failure, a dialog message, and onResume
 * recomputes the log-in button's visibility from the current user.
 */
package com.cynolor.accountsuikit.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cynolor.accountsuikit.LayoutRes
import com.cynolor.accountsuikit.StringRes
import com.cynolor.accountsuikit.databinding.ActivityRestorePurchaseWithAccountBinding
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.theming.ThemedActivity
import g.f.store.CoroutineDispatchers
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.FeatureToggle
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.api.NoLicenseException
import com.cynolor.subscriptionkit.user.UserRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestorePurchaseWithAccountActivity : ThemedActivity() {

    /**
     * These lateinit dependencies must be assigned before onCreate, onResume or a click reads
     * them, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var userRepository: UserRepository
    lateinit var googlePurchaseCoordinator: GooglePurchaseCoordinator
    lateinit var accountSettings: FeatureToggle
    lateinit var billingChecker: BillingProviderChecker
    lateinit var coroutineDispatchers: CoroutineDispatchers
    lateinit var analyticsTracker: AnalyticsTracker2

    /**
     * The first access inflates the layout and sets it as content view, and later accesses reuse
     * that binding, so setContentView runs once.
     */
    val binding: ActivityRestorePurchaseWithAccountBinding by lazy {
        DataBindingUtil.setContentView<ActivityRestorePurchaseWithAccountBinding>(this, LayoutRes.restore_purchase_with_account_activity)
    }

    fun onClickLogIn(v: View) {
        // This activity is not finished, so coming back from NoAccountActivity runs onResume again
        // and refreshes the log-in button.
        val intent = Intent(this, NoAccountActivity::class.java)
        startActivity(intent)
    }

    fun onClickRestorePurchases(v: View) {
        // The coroutine is tied to the activity lifecycle, and both buttons stay disabled until it
        // ends, which blocks repeated restores and closing mid-restore.
        lifecycleScope.launch {
            binding.restorePurchasesButton.startLoading()
            binding.closeButton.isEnabled = false
            binding.restorePurchasesButton.isEnabled = false

            val exceptions = mutableListOf<Exception>()
            var hasCompletedRestoring = false
            // Defaults for the no-Google case: nothing is called, no exceptions are collected, so
            // result stays "false" and the generic failure message is shown.
            var result = "false"
            var resultMessage = ""

            val billingTypes = billingChecker.providers
            if (billingTypes.contains(StoreType.GOOGLE)) {
                try {
                    // Failures are collected instead of rethrown so the buttons are always
                    // re-enabled and the event is always tracked.
                    hasCompletedRestoring = withContext(coroutineDispatchers.io) { googlePurchaseCoordinator.restorePurchases() }
                } catch (e: Exception) {
                    exceptions.add(e)
                }
            }

            if (hasCompletedRestoring) {
                binding.restorePurchasesButton.apply {
                    result = "true"
                    loadingSuccessful()
                }
            } else {
                binding.restorePurchasesButton.apply {
                    cancelLoading()
                    // The order matters: any NoLicenseException wins and keeps result "false",
                    // other exceptions set "error", and no exceptions give the generic message;
                    // one NoLicenseException plus one other gives the no-licenses text.
                    val hasNoLicenseExceptions = exceptions.any { e -> e is NoLicenseException }
                    resultMessage = when {
                        hasNoLicenseExceptions -> getString(StringRes.restore_purchase_failed_description_no_licenses)
                        exceptions.isNotEmpty() -> {
                            result = "error"
                            getString(StringRes.restore_purchase_failed_description_error)
                        }
                        else -> getString(StringRes.restore_purchase_failed_description)
                    }

                }
            }

            // Sent once per click whatever the outcome, with result "true", "false" or "error".
            analyticsTracker.trackEventWithProperties(AnalyticsEvent.SubscriptionPurchaseRestored, AnalyticsEventProperty(AnalyticsParam.RestoreSuccessful, result))
            binding.restorePurchasesButton.isEnabled = true
            binding.closeButton.isEnabled = true

            // Only failures set a message, so a successful restore shows no dialog; posting defers
            // it to a later main-looper turn.
            if (resultMessage.isNotEmpty()) {
                Handler(Looper.getMainLooper()).post {
                    showResultDialog(resultMessage)
                }
            }
        }
    }

    private fun showResultDialog(resultMessage: String) {

        // Skips the dialog if the activity is already finishing or destroyed (recreated), since
        // its window is being torn down.
        if (!isFinishing && !isDestroyed) {
            AlertDialog.Builder(this)
                .setTitle(getString(StringRes.restore_purchase_failed_title))
                .setMessage(resultMessage)
                .setPositiveButton(StringRes.ok, null)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the content view before the base class runs its setup
        @Suppress("UNUSED_VARIABLE")
        val unused = binding
        super.onCreate(savedInstanceState)

        if (accountSettings.isEnabled) {
            binding.logInTutorialTextView.visibility = View.VISIBLE
            binding.logInButton.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()

        // The user is read once per resume, so a change while the screen stays in front leaves the
        // button as it was.
        val user = userRepository.currentUser.value
        // Recomputed on every resume, overriding onCreate, so the button follows the current user
        // after returning from another screen: shown while nobody is signed in.
        if ((user == null || user.isAnonymous) && accountSettings.isEnabled) {
            binding.logInButton.visibility = View.VISIBLE
        } else {
            binding.logInButton.visibility = View.GONE
        }
    }
}
