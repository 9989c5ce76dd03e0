package com.cynolor.subscriptionuikit.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.cynolor.subscriptionkit.purchase.BillingErrorCode
import com.cynolor.subscriptionkit.purchase.BillingException
import com.cynolor.subscriptionuikit.viewmodel.GoogleSubscribeViewModel

/**
 * A pre-configured Subscribe Activity that interacts with [GoogleSubscribeViewModel].
 * Informs the user in case of purchase errors.
 */
class GoogleSubscribeActivity : SubscribeActivity() {

    /** Use standard viewmodel by creating a new one via Factory. */
    override val viewModel: GoogleSubscribeViewModel by lazy {
        // Scoped to this activity, so the provider hands back the same view model across
        // configuration changes; lazy delays creation until first access.
        ViewModelProvider(this, viewModelFactory).get(GoogleSubscribeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with this activity as lifecycle owner stops error delivery once it is
        // destroyed.
        observeViewModel()
    }

    private fun observeViewModel() {
        // observe error occurrences
        viewModel.billingErrorEvent.observe(this) { this.onPurchaseError(it) }
    }

    private fun onPurchaseError(exception: BillingException) {
        when (exception.responseType) {
            // A user cancellation closes the screen instead of showing an error message.
            BillingErrorCode.USER_CANCELLED -> finishCancelled()
            else -> showError(message = errorMessage(exception.responseType))
        }
    }


}
