/*
 * Shows an onboarding subscription screen from fragment_pop10136. It wires SubscriptionBinding2 to
 * the shared proViewModel as subscription and to this screen's offer trackable as tracking. The
 * overridden properties supply the layout and the tracking screen, context and source, tagged as
 * onboarding. initViews only binds data and records no event itself.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionBinding2
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment

class Pop10136Fragment : BaseProFragment<SubscriptionBinding2>() {

    override val layoutId: Int
        get() = R.layout.fragment_pop10136
    override val trackingContext: TextTrackable
        get() = offerOption

    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override val trackingSource: TagTrackable
        get() = promptSource

    private val offerOption = OfferTrackable.POP10136.trackable
    private val promptSource = PromptSource.ONBOARDING.trackable

    /**
     * Both assignments are skipped without error if binding is null when this runs.
     */
    override fun initViews() {
        binding?.subscription = proViewModel
        binding?.tracking = trackingContext
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
