/*
 * Shows an onboarding subscription screen from fragment_pop10049. It wires
 * SubscriptionDialogBinding to the shared proViewModel as subscription and to this screen's offer
 * trackable as tracker. The overridden properties supply the layout and the tracking screen,
 * context and source, tagged as onboarding. initViews only binds data and records no event itself.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionDialogBinding
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment

class Pop10049Fragment : BaseProFragment<SubscriptionDialogBinding>() {

    override val layoutId: Int
        get() = R.layout.fragment_pop10049
    override val trackingContext: TextTrackable
        get() = offerOption

    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override val trackingSource: TagTrackable
        get() = promptSource

    private val offerOption = OfferTrackable.POP10049.trackable
    private val promptSource = PromptSource.ONBOARDING.trackable

    /**
     * Both assignments are skipped without error if binding is null when this runs.
     */
    override fun initViews() {
        binding?.subscription = proViewModel
        binding?.tracker = trackingContext
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
