/*
 * Shows an onboarding paywall from fragment_pop10212, binds the shared proViewModel as plan and
 * the offer trackable as trackingData, and keeps a price text line in step with the yearly price.
 * initViews binds the data and then starts observing yearlyPrice, so each new value rewrites
 * mPriceText through setFormattedText with the trial string.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.PaywallBinding2
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment
import com.privelio.itranslate.app.theme.setFormattedText

class Pop10212Fragment : BaseProFragment<PaywallBinding2>() {

    override val layoutId: Int
        get() = R.layout.fragment_pop10212
    override val trackingContext: TextTrackable
        get() = offerOption
    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override val trackingSource: TagTrackable
        get() = promptSource
    private val offerOption = OfferTrackable.POP10212.trackable
    private val promptSource = PromptSource.ONBOARDING.trackable

    override fun initViews() {
        binding?.plan = proViewModel
        binding?.trackingData = trackingContext
        // Must come after the binding is set, since each update writes into binding's mPriceText.
        observeTrialText()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Call only while the fragment has a view, because viewLifecycleOwner is unavailable
     * otherwise. Tying the observer to it ends updates when the view is destroyed.
     */
    private fun observeTrialText() {
        proViewModel.yearlyPrice.observe(viewLifecycleOwner, { price ->
            binding?.mPriceText?.let {
                // Uses the LiveData's current value, and when that is null it passes "-.--" as the
                // format argument. The line therefore shows a placeholder price until a price
                // arrives.
                val formatArg = proViewModel.yearlyPrice.value ?: "-.--"
                it.setFormattedText(R.string._7_day_free_trial_xyzyear_after_trial_ends, false, false, formatArg)
            }
        })
    }
}
