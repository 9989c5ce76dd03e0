/*
 * Runs a Huawei in-app subscription purchase in two steps. startPurchase asks the coordinator for
 * a PendingIntent for the selected product and publishes it through purchaseIntent.
 * handlePurchaseResult takes the Intent that comes back from that flow and looks up the selected
 * product's details. It has the coordinator verify the purchase against those details and
 * purchaseInfo. It then emits a refresh on success, a retry if the product is unknown, or a
 * billing error or message on failure. Whether the buttons are enabled is held here and set from
 * outside.
 */
package com.cynolor.subscriptionuikit.viewmodel

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.lifecycle.viewModelScope
import g.f.store.CoroutineDispatchers
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.subscriptionkit.purchase.BillingException
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.api.NoLicenseException
import com.cynolor.subscriptionuikit.StringIds
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class HuaweiSubscribeViewModel @Inject constructor(val app: Application,
                                                   val purchaseCoordinator: HuaweiPurchaseCoordinator,
                                                   private val coroutineDispatchers: CoroutineDispatchers): SubscribeViewModel2(app) {

    /**
     * Set by the host once the store flow has returned.
     */
    private var enabled = false

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * This is the only writer of enabled, so isEnabled stays false until this is called with true.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * One-shot event carrying the PendingIntent built for the selected product; nothing is emitted
     * when no product is selected or when creation throws.
     */
    val purchaseIntent: SingleLiveEvent<PendingIntent> = SingleLiveEvent()

    override fun startPurchase(activity: Activity) {
        viewModelScope.launch(coroutineDispatchers.main) {
            try {
                selectedProduct?.let { productIdentifier ->
                    val pendingIntent = purchaseCoordinator.createPurchaseIntent(activity, productIdentifier)
                    purchaseIntent.value = pendingIntent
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

    fun handlePurchaseResult(data: Intent) {
        viewModelScope.launch(coroutineDispatchers.main) {
            try {
                // A null product list counts as empty. Products are fetched only when it is empty.
                val consumables = purchaseCoordinator.getProducts().value ?: listOf()
                val products = if (consumables.isEmpty()) {
                    purchaseCoordinator.fetchProducts()
                } else {
                    consumables
                }
                // Matches on sku; when no product is selected, each sku is compared against null.
                val productDetail = products.find { it.productId.sku == selectedProduct?.sku }
                if (productDetail == null) {
                    Timber.e(Exception("Trying to subscribe to a product that doesn't exist"))
                    // An unknown product asks for a retry instead of raising a billing error, and
                    // verification is skipped.
                    retryEvent.dispatchValue(null)
                    return@launch
                }

                // requireNotNull throws IllegalArgumentException when purchaseInfo is null. That
                // exception lands in the last catch and shows the generic purchase error text.
                purchaseCoordinator.verifyAfterPurchase(data, productDetail, requireNotNull(purchaseInfo))
                Timber.d("HUAWEISUBS successfully bought product ${productDetail.productId}")
                // Reached only if verifyAfterPurchase returned without throwing.
                refreshEvent.dispatchValue(null)
            } catch (billingException: BillingException) {
                Timber.d("HUAWEISUBS purchase failed with error ${billingException.responseType.name} ${billingException.debugMessage}")
                Timber.e(billingException)
                billingErrorEvent.value = billingException
            } catch (noLicenseException: NoLicenseException) {
                Timber.d("HUAWEISUBS purchase failed with exception ${NoLicenseException::class}")
                Timber.e(noLicenseException)
                messageEvent.value = app.getString(StringIds.noLicenseError)
            }
            catch (e: Exception) {
                Timber.d("HUAWEISUBS purchase failed with exception ${e::class}")
                Timber.e(e)
                messageEvent.value = app.getString(StringIds.purchaseError)
            }
        }
    }

}
