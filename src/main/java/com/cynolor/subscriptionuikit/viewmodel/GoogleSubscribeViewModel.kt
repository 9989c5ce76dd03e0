/*
 * Starts a Google Play subscription purchase for the selected product and turns the outcome into
 * UI events. startPurchase runs on the main dispatcher and passes the product, purchaseInfo and
 * this view model, as listener, to the coordinator. The coordinator later reports back through
 * onPurchaseCompleted. That method detaches the listener, then maps a failure to a billing error
 * or message, or a success to a refresh.
 */
package com.cynolor.subscriptionuikit.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.viewModelScope
import g.f.store.CoroutineDispatchers
import com.cynolor.subscriptionkit.purchase.BillingException
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.api.NoLicenseException
import com.cynolor.subscriptionuikit.StringIds
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class GoogleSubscribeViewModel @Inject constructor(val app: Application,
                                                   val purchaseCoordinator: GooglePurchaseCoordinator,
                                                   private val coroutineDispatchers: CoroutineDispatchers): SubscribeViewModel2(app), GooglePurchaseCoordinator.PurchaseCompletedListener {

    /**
     * Fixed at true, so isEnabled always reports the buttons as enabled here.
     */
    private val enabled = true

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun startPurchase(activity: Activity) {
        viewModelScope.launch(coroutineDispatchers.main) {
            try {
                selectedProduct?.let { productIdentifier ->
                    purchaseCoordinator.launchBillingFlow(activity, productIdentifier, purchaseInfo, this@GoogleSubscribeViewModel)
                } ?: run {
                    Timber.d("There was no product identifier")
                }

            } catch (billingException: BillingException) {
                Timber.e(billingException)
                billingErrorEvent.value = billingException
            } catch (e: Exception) {
                Timber.e(e)
                messageEvent.value = app.getString(StringIds.purchaseError)
            }
        }
    }

    override fun onPurchaseCompleted(result: Result<Any?>) {
        // Detaches this view model from the coordinator before the result is handled, whatever the
        // outcome.
        purchaseCoordinator.clearPurchaseCompletedListener()

        result.exceptionOrNull()?.let { throwable ->
            Timber.e(throwable)
            when (throwable) {
                is BillingException -> {
                    Timber.d("GOOGLESUBS purchase failed with error ${throwable.responseType.name} ${throwable.debugMessage}")
                    billingErrorEvent.value = throwable
                }
                is NoLicenseException -> {
                    messageEvent.value = app.getString(StringIds.noLicenseError)
                }
                else -> {
                    messageEvent.value = app.getString(StringIds.purchaseError)
                }
            }
        } ?: run {
            // A successful result of any value, null included, only triggers a refresh.
            refreshEvent.dispatchValue(null)
        }
    }

}
