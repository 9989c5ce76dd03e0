/*
 * Runs a subscription purchase through the store's billing flow, using the shared view model from
 * the base subscribe screen. The view model sends out a purchase PendingIntent, or a billing error
 * that may carry its own intent. The activity launches each intent with one of three request
 * codes. onActivityResult routes the result by request code to a handler that reads the
 * "returnCode" extra, then either retries startPurchase, hands the intent to handlePurchaseResult,
 * or shows an error.
 */
package com.cynolor.subscriptionuikit.activity

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.cynolor.subscriptionkit.purchase.BillingErrorCode
import com.cynolor.subscriptionuikit.R
import com.cynolor.subscriptionuikit.viewmodel.HuaweiSubscribeViewModel
import timber.itranslate.Logger

class HuaweiSubscribeActivity : SubscribeActivity() {

    /**
     * Built on first access from the inherited viewModelFactory, typed to the subclass so
     * startPurchase and handlePurchaseResult can be called.
     */
    override val viewModel: HuaweiSubscribeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(HuaweiSubscribeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are bound to this activity's lifecycle and registered once per onCreate.
        observeViewModel()
    }

    private fun handleResolutionResult(intent: Intent) {
        // A missing returnCode defaults to 1, so an absent extra counts as a failure; only 0
        // retries the purchase.
        val returnCode = intent.getIntExtra("returnCode", 1)
        Logger.debug("Error resolution returnCode: $returnCode")
        when (returnCode) {
            0 -> viewModel.startPurchase(this)
            else -> {
                val error = getString(R.string.purchase_failed)
                showError(error)
            }
        }
    }

    private fun handleLoginResult(intent: Intent) {
        val returnCode = intent.getIntExtra("returnCode", 1)
        Logger.debug("Login returnCode: $returnCode")
        when (returnCode) {
            0 -> viewModel.startPurchase(this)
            else -> {
                val error = getString(R.string.you_must_log_in_to_appgallery_to_subscribe)
                showError(error)
            }
        }
    }

    private fun handleLoginResolutionResult(intent: Intent) {
        val returnCode = intent.getIntExtra("returnCode", 1)
        Logger.debug("Login returnCode: $returnCode")
        when (returnCode) {
            // Only this code shows the login message; any other code, including a missing one
            // (default 1), passes the whole intent to handlePurchaseResult.
            60050 -> {
                val error = getString(R.string.you_must_log_in_to_appgallery_to_subscribe)
                showError(error)
            }
            else -> viewModel.handlePurchaseResult(intent)
        }
    }

    private fun observeViewModel() {
        // Null intents are skipped; a send failure is only logged and leaves the screen unchanged.
        viewModel.purchaseIntent.observe(this, { pendingIntent ->
            if (pendingIntent != null) {
                try {
                    startIntentSenderForResult(pendingIntent.intentSender, REQ_CODE_GET_SUBSCRIBE_INTENT, null, 0, 0, 0)
                } catch (e: IntentSender.SendIntentException) {
                    Logger.debug("HUAWEISUBS unable to create purchase intent: ${e.message}")
                }
            }
        })

        viewModel.billingErrorEvent.observe(this, { billingException ->
            when {
                billingException.responseType == BillingErrorCode.USER_CANCELLED -> finishCancelled()
                billingException.responseType == BillingErrorCode.BILLING_NOT_LOGGED_IN && billingException.pendingIntent != null -> {
                    val error = errorMessage(billingException.responseType)
                    showError(error) {
                        startIntentSenderForResult(billingException.pendingIntent.intentSender, REQ_CODE_LOGIN, null, 0, 0, 0)
                    }
                }
                billingException.pendingIntent != null -> startIntentSenderForResult(billingException.pendingIntent.intentSender, REQ_CODE_GET_RESULT_FROM_SUBSCRIBE_PAGE, null, 0, 0, 0)
                else -> {
                    val error = errorMessage(billingException.responseType)
                    showError(error)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Re-enabled before any branch, so the buttons return even on null data or an unmatched
        // request code.
        viewModel.setButtonsEnabled(true)
        if (intent == null) {
            Logger.debug("Purchase failed, onActivityResult intent data is null")
            Logger.error("onActivityResult data is null")
            val error = getString(R.string.something_went_wrong_please_try_again)
            showError(error)
            return
        }

        when (requestCode) {
            REQ_CODE_LOGIN -> handleLoginResult(intent)
            REQ_CODE_GET_RESULT_FROM_SUBSCRIBE_PAGE -> handleResolutionResult(intent)
            REQ_CODE_GET_SUBSCRIBE_INTENT -> handleLoginResolutionResult(intent)
        }

    }

    companion object {
        /**
         * Each code routes its result to exactly one handler in onActivityResult, so the three
         * values must stay distinct.
         */
        private const val REQ_CODE_GET_RESULT_FROM_SUBSCRIBE_PAGE = 4001
        private const val REQ_CODE_LOGIN = 4002
        private const val REQ_CODE_GET_SUBSCRIBE_INTENT = 6666
    }

}
