package com.cynolor.subscriptionuikit.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.cynolor.subscriptionkit.purchase.BillingException
import com.cynolor.subscriptionkit.purchase.PurchaseErrorType
import com.cynolor.subscriptionuikit.viewmodel.SubscribeViewModel

/**
 * A pre-configured Subscribe Activity that interacts with [SubscribeViewModel].
 * Informs the user in case of purchase errors.
 */
class GoogleSubscribeActivity : SubscribeActivity() {

    /** Use standard viewmodel by creating a new one via Factory. */
    private val viewModel: SubscribeViewModel by lazy {
        // Scoped to this activity, so the provider hands back the same view model across
        // configuration changes; lazy delays creation until first access.
        ViewModelProvider(this, viewModelFactory).get(SubscribeViewModel::class.java)
    }

    override fun getViewModel(): SubscribeViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with this activity as lifecycle owner stops error delivery once it is
        // destroyed.
        observeViewModel()
    }

    private fun observeViewModel() {
        // observe error occurrences
        getViewModel().billingErrors.observe(this) { this.onPurchaseError(it) }
    }

    private fun onPurchaseError(exception: BillingException) {
        when (exception.errorType) {
            // A user cancellation closes the screen instead of showing an error message.
            PurchaseErrorType.USER_CANCELLED -> finishCancelled()
            else -> showError(message = getErrorMessage(exception.errorType))
        }
    }


}
