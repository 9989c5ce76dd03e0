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

class HuaweiSubscribeViewModel @Inject constructor(val app: Application,
                                                   val purchaseCoordinator: HuaweiPurchaseCoordinator,
                                                   private val coroutineDispatchers: CoroutineDispatchers): BaseSubscriptionViewModel(app) {

    /**
     * Nothing in this class sets this, so it stays false.
     */
    private var enabled = false

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * The host must launch this intent and pass the Intent it gets back to handlePurchaseResult.
     */
    val purchaseIntent: SingleLiveEvent<PendingIntent> = SingleLiveEvent()

    override fun startPurchase(activity: Activity) {
        viewModelScope.launch(coroutineDispatchers.main) {
            try {
                selectedProduct?.let { productIdentifier ->
                    val pendingIntent = purchaseCoordinator.createPurchaseIntent(activity, productIdentifier)
                    purchaseIntent.value = pendingIntent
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

    fun handlePurchaseResult(data: Intent) {
        viewModelScope.launch(coroutineDispatchers.main) {
            try {
                // A null product list counts as empty. Owned purchases are searched only when it
                // is empty.
                val consumables = purchaseCoordinator.products.value ?: listOf()
                val products = if (consumables.isEmpty()) {
                    purchaseCoordinator.getOwnedPurchases()
                } else {
                    consumables
                }
                // The match uses the SKU alone.
                val productDetail = products.find { it.productIdentifier.sku == selectedProduct?.sku }
                // With no match, verification is skipped and retryEvent is emitted instead of an
                // error message.
                if (productDetail == null) {
                    n.a.b.e(Exception("Trying to subscribe to a product that doesn't exist"))
                    retryEvent.clear()
                    return@launch
                }

                purchaseCoordinator.verifyPurchaseResult(data, productDetail, purchaseInfo)
                n.a.b.a("HUAWEISUBS successfully bought product ${productDetail.productIdentifier}")
                // Reached only if verifyPurchaseResult returned without throwing.
                refreshEvent.clear()
            } catch (billingException: BillingException) {
                n.a.b.a("HUAWEISUBS purchase failed with error ${billingException.responseType.name} ${billingException.debugMessage}")
                n.a.b.e(billingException)
                billingErrorEvent.value = billingException
            } catch (noLicenseException: NoLicenseException) {
                n.a.b.a("HUAWEISUBS purchase failed with exception ${NoLicenseException::class}")
                n.a.b.e(noLicenseException)
                messageEvent.value = app.getString(StringIds.noLicenseError)
            }
            catch (e: Exception) {
                n.a.b.a("HUAWEISUBS purchase failed with exception ${e::class}")
                n.a.b.e(e)
                messageEvent.value = app.getString(StringIds.purchaseError)
            }
        }
    }

}
