/*
 * Reminder offer screen on the fragment_pop10049 layout, with the same binding and setup as
 * Iap10049Fragment. Only the tracking context and the REMINDER prompt source differ.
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

class Reminder10049Fragment : BaseProFragment<SubscriptionDialogBinding>() {
    override val trackingContext: TextTrackable = OfferTrackable.RMD10049.trackable
    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable
    override val trackingSource: TagTrackable = PromptSource.REMINDER.trackable
    override val layoutId: Int = R.layout.fragment_pop10049


    /**
     * The view model and context go onto the binding first. recordPromptShown then runs whether or
     * not a binding exists.
     */
    override fun initViews() {
        binding?.subscription = proViewModel
        binding?.tracker = trackingContext
        proViewModel.recordPromptShown()
    }

    /**
     * The given callback is not stored, so this screen adds no cancel action of its own.
     */
    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
    }

}
