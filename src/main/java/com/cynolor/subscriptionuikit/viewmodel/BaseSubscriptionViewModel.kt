/*
 * Abstract base for purchase-flow view models. It holds the purchase source, the chosen product,
 * one-shot UI events and a progress flag. Subclasses supply isEnabled() and
 * startPurchase(activity), and isEnabled() decides whether updateProgressVisible can ever show
 * progress.
 */
package com.cynolor.subscriptionuikit.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.subscriptionkit.purchase.BillingException
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.source.PurchaseSource

/**
 * Base VM for all ViewModel of purchase flow
 */
abstract class BaseSubscriptionViewModel(app: Application) : AndroidViewModel(app) {

    var purchaseInfo: PurchaseSource? = null
    var selectedProduct: ProductIdentifier? = null
    val refreshEvent = SingleLiveEvent<Void?>()
    val retryEvent = SingleLiveEvent<Void?>()
    val messageEvent = SingleLiveEvent<String?>()
    val booleanEvent = SingleLiveEvent<Boolean?>()
    val billingErrorEvent = SingleLiveEvent<BillingException>()

    // Progress
    private val progressVisibleState = MutableLiveData<Boolean>()
    val progressVisible: LiveData<Boolean> = progressVisibleState

    abstract fun isEnabled(): Boolean

    /**
     * When isEnabled() returns true, progress is always set to false, so even
     * updateProgressVisible(true) hides it. Only when it returns false does show pass through. It
     * sets value directly, so callers must be on the main thread.
     */
    fun updateProgressVisible(show: Boolean) {
        if (isEnabled()) {
            progressVisibleState.value = false
        } else {
            progressVisibleState.value = show
        }
    }

    abstract fun startPurchase(activity: Activity)
}
