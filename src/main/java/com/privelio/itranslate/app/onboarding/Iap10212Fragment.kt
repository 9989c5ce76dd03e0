/*
 * Shows a paywall screen from the fragment_pop10212 layout and fills its PaywallBinding2 with the
 * shared proViewModel as plan and this screen's offer trackable as trackingData. The overridden
 * properties supply the layout and the tracking screen, context and source; the source is tagged
 * as an in-app purchase prompt. initViews binds the data and then records that the prompt was
 * shown.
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

class Iap10212Fragment : BaseProFragment<PaywallBinding2>() {

    override val layoutId: Int
        get() = R.layout.fragment_pop10212
    /**
     * Read from offerOption on every access, so trackingData and the tracking properties always
     * carry the same trackable.
     */
    override val trackingContext: TextTrackable
        get() = offerOption

    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override val trackingSource: TagTrackable
        get() = promptSource

    private val offerOption = OfferTrackable.IAP10212.trackable
    private val promptSource = PromptSource.IN_APP_PURCHASE.trackable

    override fun initViews() {
        binding?.plan = proViewModel
        binding?.trackingData = trackingContext
        // Runs even when binding is null, because only the two assignments above are null-guarded.
        proViewModel.recordPromptShown()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
