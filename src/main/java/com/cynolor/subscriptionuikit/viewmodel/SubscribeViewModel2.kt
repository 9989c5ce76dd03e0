package com.cynolor.subscriptionuikit.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.cynolor.subscriptionkit.purchase.BillingErrorCode
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.source.PurchaseSource

/**
 * What the subscribe screen reads from its view model: the purchase source and product it was
 * opened for, and the outcome of the purchase that [attach] starts through [startPurchase].
 */
abstract class SubscribeViewModel2(app: Application) : BaseSubscriptionViewModel(app) {

    private var launched = false
    private val loadingState = MutableLiveData<Boolean>()
    private val purchaseStartedEvent = MutableLiveData<ProductIdentifier>()

    /** The product bought, once the purchase went through. */
    private val purchaseResultEvent = MediatorLiveData<ProductIdentifier>().apply {
        addSource(refreshEvent) { selectedProduct?.let { value = it } }
    }

    /** The store flow ended with the user cancelling it. */
    private val purchaseCancelledEvent = MediatorLiveData<Unit>().apply {
        addSource(billingErrorEvent) { if (it.responseType == BillingErrorCode.USER_CANCELLED) value = Unit }
    }

    fun setPurchaseSource(purchaseSource: PurchaseSource) {
        purchaseInfo = purchaseSource
    }

    fun purchaseSource(): PurchaseSource? = purchaseInfo

    fun setProductIdentifier(productIdentifier: ProductIdentifier?) {
        selectedProduct = productIdentifier
    }

    fun productIdentifier(): ProductIdentifier? = selectedProduct

    fun setLaunched(launched: Boolean) {
        this.launched = launched
    }

    /** The progress dialog shows only once the screen has been launched. */
    fun isProgressAllowed(): Boolean = launched

    fun loading(): MutableLiveData<Boolean> = loadingState

    fun progressVisible(): LiveData<Boolean> = progressVisible

    fun errorMessage(): LiveData<String?> = messageEvent

    fun finished(): LiveData<Void?> = refreshEvent

    fun closeRequested(): LiveData<Void?> = retryEvent

    fun purchaseStarted(): LiveData<ProductIdentifier> = purchaseStartedEvent

    fun purchaseResult(): LiveData<ProductIdentifier> = purchaseResultEvent

    fun purchaseCancelled(): LiveData<Unit> = purchaseCancelledEvent

    /** Starts the purchase of the product the screen was opened for. */
    fun attach(activity: Activity) {
        selectedProduct?.let { purchaseStartedEvent.value = it }
        startPurchase(activity)
    }
}
