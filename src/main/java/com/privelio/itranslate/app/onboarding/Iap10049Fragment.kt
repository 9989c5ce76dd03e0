/*
 * In-app-purchase offer screen with fixed tracking values on the fragment_pop10049 layout.
 * Reminder10049Fragment uses the same layout, and only its context and source differ.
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

class Iap10049Fragment : BaseProFragment<SubscriptionDialogBinding>() {
    override val trackingContext: TextTrackable = OfferTrackable.IAP10049.trackable
    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable
    override val trackingSource: TagTrackable = PromptSource.IN_APP_PURCHASE.trackable
    override val layoutId: Int = R.layout.fragment_pop10049


    /**
     * Puts the view model and tracking context on the binding before calling recordPromptShown.
     * That call still runs when there is no binding.
     */
    override fun initViews() {
        binding?.subscription = proViewModel
        binding?.tracker = trackingContext
        proViewModel.recordPromptShown()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
    }

}
