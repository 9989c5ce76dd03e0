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

class GoogleSubscribeViewModel @Inject constructor(val app: Application,
                                                   val purchaseCoordinator: GooglePurchaseCoordinator,
                                                   private val coroutineDispatchers: CoroutineDispatchers): BaseSubscriptionViewModel(app), GooglePurchaseCoordinator.PurchaseCallback {

    private val enabled = true

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun startPurchase(activity: Activity) {
        // Runs on the main dispatcher because the event values below are assigned directly from
        // this coroutine.
        viewModelScope.launch(coroutineDispatchers.main) {
            try {
                // With no selected product, no billing flow starts and no result callback follows.
                selectedProduct?.let { productIdentifier ->
                    purchaseCoordinator.launchBillingFlow(activity, productIdentifier, purchaseInfo, this@GoogleSubscribeViewModel)
                } ?: run {
                    n.a.b.d("There was no product identifier")
                }

            } catch (billingException: BillingException) {
                n.a.b.e(billingException)
                billingErrorEvent.value = billingException
            } catch (e: Exception) {
                n.a.b.e(e)
                messageEvent.value = app.getString(StringIds.purchaseError)
            }
        }
    }

    override fun onResult(result: Result<Unit>) {
        // The callback is cleared on every result, success or failure. The next startPurchase
        // passes it in again.
        purchaseCoordinator.clearCallback()

        result.exceptionOrNull()?.let { throwable ->
            n.a.b.e(throwable)
            when (throwable) {
                is BillingException -> {
                    n.a.b.a("GOOGLESUBS purchase failed with error ${throwable.responseType.name} ${throwable.debugMessage}")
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
            // Only a result without an exception emits refreshEvent. Every failure branch leaves
            // it untouched.
            refreshEvent.clear()
        }
    }

}
