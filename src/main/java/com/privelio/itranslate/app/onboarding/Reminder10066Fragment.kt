/*
 * Reminder offer screen on the fragment_pop10066 layout, built the same way as Iap10066Fragment.
 * It is told apart only by its RMD10066 context and its REMINDER source.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionScreenBaseBinding
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment

class Reminder10066Fragment : BaseProFragment<SubscriptionScreenBaseBinding>() {
    override val trackingContext: TextTrackable = OfferTrackable.RMD10066.trackable
    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable
    override val trackingSource: TagTrackable = PromptSource.REMINDER.trackable
    override val layoutId: Int = R.layout.fragment_pop10066


    /**
     * Binding is filled before recordPromptShown. If the binding is null, the two writes are
     * skipped but the record call still happens.
     */
    override fun initViews() {
        binding?.subscription = proViewModel
        binding?.tracker = trackingContext
        proViewModel.recordPromptShown()
    }

    /**
     * The callback passed in is ignored, so no cancel behaviour is attached here.
     */
    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
    }

}
