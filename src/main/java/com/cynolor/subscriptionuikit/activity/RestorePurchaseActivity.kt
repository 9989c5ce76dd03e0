/*
 * Runs a manual purchase restore from a single button. A click starts a coroutine on the
 * activity's lifecycle scope, which puts the button into its loading state. If the billing checker
 * lists the Google store, the coroutine asks the Google coordinator to restore on the IO
 * dispatcher, collecting any exception. The outcome becomes a result label for analytics and, on
 * failure, a message in an alert dialog. The injected fields must be set before a click triggers a
 * restore.
 */
package com.cynolor.subscriptionuikit.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.dx.dxloadingbutton.lib.LoadingButton
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import g.f.store.CoroutineDispatchers
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.api.NoLicenseException
import com.cynolor.subscriptionkit.user.UserRepository
import com.cynolor.subscriptionuikit.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manual restore of purchase.
 */
class RestorePurchaseActivity : ThemedActivity() {

    /**
     * Cached restore button, filled on first lookup by findRestoreButton.
     */
    private var restoreButton: LoadingButton? = null

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var googlePurchaseCoordinator: GooglePurchaseCoordinator

    @Inject
    lateinit var subscriptionManager: BillingProviderChecker

    @Inject
    lateinit var billingChecker: BillingProviderChecker

    @Inject
    lateinit var coroutineDispatchers: CoroutineDispatchers

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restore_purchase)

        // handle click on "Restore" button
        findRestoreButton()?.setOnClickListener { onRestoreClicked(it) }
    }

    /**
     * Looks the button up once and reuses it afterwards; it needs the layout set in onCreate
     * first, and while the lookup returns null it is retried on every call.
     */
    private fun findRestoreButton(): LoadingButton? {
        if (restoreButton == null) {
            restoreButton = findViewById(R.id.buttonRestore)
        }
        return restoreButton
    }

    private fun onRestoreClicked(view: View) {
        restorePurchases()
    }

    /**
     * Restore existing purchases.
     */
    private fun restorePurchases() {
        lifecycleScope.launch {
            var message = ""
            // The button stays disabled until after analytics tracking, so a second tap cannot
            // start another restore while this one runs.
            findRestoreButton()?.startLoading()
            findRestoreButton()?.setEnabled(false)
            val fragment = this@RestorePurchaseActivity
            var success = false
            val exceptions = ArrayList<Exception>()

            // Without the Google store, success stays false and no exception is recorded, so the
            // user sees the "no purchases found" message.
            val activeStores = billingChecker.providers
            if (activeStores.contains(StoreType.GOOGLE)) {
                try {
                    // The restore runs on the IO dispatcher and the coroutine resumes on the
                    // lifecycle scope's dispatcher; a thrown exception leaves success false.
                    success = withContext(coroutineDispatchers.io) {
                        googlePurchaseCoordinator.restorePurchases()
                    }
                } catch (e: Exception) {
                    exceptions.add(e)
                }
            }


            // Success gives "true". A NoLicenseException gives "false", even alongside other
            // exceptions, because it is checked first. Any other exception gives "error". No
            // exception gives "false".
            val result = if (success) {
                findRestoreButton()?.loadingSuccessful()
                "true"
            } else {
                findRestoreButton()?.loadingFailed()

                // check for NoLicenseExceptions
                if (exceptions.any { it is NoLicenseException }) {
                    message = fragment.getString(R.string.no_license_found)
                    "false"
                } else if (exceptions.isNotEmpty()) {
                    message = fragment.getString(R.string.restore_failed)
                    "error"
                } else {
                    message = fragment.getString(R.string.no_purchases_found)
                    "false"
                }
            }

            // tag purchase restore via analytics
            analyticsTracker.trackEventWithProperties(
                    AnalyticsEvent.SubscriptionPurchaseRestored,
                    AnalyticsEventProperty(AnalyticsParam.RestoreSuccessful, result))

            findRestoreButton()?.setEnabled(true)

            // The message is empty only on success, so the dialog appears only for failed
            // restores.
            if (message.isNotEmpty()) {
                Handler(Looper.getMainLooper()).post {
                    // Skips the dialog when the activity is already closing or destroyed (recreated).
                    if (!isFinishing && !isDestroyed) {
                        AlertDialog.Builder(fragment)
                                .setTitle(fragment.getString(R.string.restore_purchases_title))
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, null)
                                .show()
                    }
                }
            }
        }
    }
}
