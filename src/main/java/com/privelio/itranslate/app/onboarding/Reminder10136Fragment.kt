/*
 * Reminder offer screen with fixed tracking values on the fragment_pop10136 layout. Its binding
 * type names the tracking variable tracking rather than tracker, so setup writes to that field.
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

class Reminder10136Fragment : BaseProFragment<SubscriptionBinding2>() {

    override val trackingContext: TextTrackable = OfferTrackable.RMD10136.trackable
    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable
    override val trackingSource: TagTrackable = PromptSource.REMINDER.trackable
    override val layoutId: Int = R.layout.fragment_pop10136

    /**
     * The view model and context go onto the binding before recordPromptShown. The record call
     * runs even without a binding.
     */
    override fun initViews() {
        binding?.subscription = proViewModel
        binding?.tracking = trackingContext
        proViewModel.recordPromptShown()
    }

    /**
     * The callback is dropped, so this screen attaches no cancel action.
     */
    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
    }
}
