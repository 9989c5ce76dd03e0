/*
 * Shows an onboarding subscription screen from fragment_pop10161 and wires
 * SubscriptionOptionsBinding to the shared proViewModel as offer and to this screen's offer
 * trackable as tracking. The overridden properties supply the layout and the tracking screen,
 * context and source, tagged as onboarding. Unlike Iap10161Fragment, which uses the same binding,
 * initViews records no prompt-shown event.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionOptionsBinding
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment

class Pop10161Fragment : BaseProFragment<SubscriptionOptionsBinding>() {

    override val layoutId: Int
        get() = R.layout.fragment_pop10161
    override val trackingContext: TextTrackable
        get() = offerOption

    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override val trackingSource: TagTrackable
        get() = promptSource

    private val offerOption = OfferTrackable.POP10161.trackable
    private val promptSource = PromptSource.ONBOARDING.trackable

    /**
     * Both assignments are skipped without error if binding is null when this runs.
     */
    override fun initViews() {
        binding?.offer = proViewModel
        binding?.tracking = trackingContext
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
