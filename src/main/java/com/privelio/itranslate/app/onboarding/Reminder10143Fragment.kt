/*
 * Reminder offer screen with fixed tracking values on the fragment_pop10143 layout. Its binding
 * exposes the view model as presenter, not subscription, so setup assigns it there.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionFooterBinding
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment

class Reminder10143Fragment : BaseProFragment<SubscriptionFooterBinding>() {
    override val trackingContext: TextTrackable = OfferTrackable.RMD10143.trackable
    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable
    override val trackingSource: TagTrackable = PromptSource.REMINDER.trackable
    override val layoutId: Int = R.layout.fragment_pop10143

    /**
     * The binding gets the view model and context first, then recordPromptShown runs. With a null
     * binding only the record call takes effect.
     */
    override fun initViews() {
        binding?.presenter = proViewModel
        binding?.tracker = trackingContext
        proViewModel.recordPromptShown()
    }

    /**
     * The callback is not kept, so no cancel action is wired for this screen.
     */
    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
    }
}
