/*
 * Shows the purchase view for offer IAP10136, using BaseProFragment with SubscriptionBinding2 and
 * the fragment_pop10136 layout. The base class reads three tracking values from it: the
 * purchase-view screen, the in-app-purchase source and the IAP10136 context. During initViews it
 * gives the view model and that context to the layout binding, then records the prompt as shown.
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

class Iap10136Fragment : BaseProFragment<SubscriptionBinding2>() {

    //region Tracking
    private val screenTrackable = OfferTrackable.IAP10136.trackable

    private val categoryTrackable = PromptSource.IN_APP_PURCHASE.trackable

    private val purchaseViewTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override val trackingScreen: KeyTrackable
        get() = purchaseViewTrackable

    override val trackingSource: TagTrackable
        get() = categoryTrackable

    override val trackingContext: TextTrackable
        get() = screenTrackable
    //endregion

    override val layoutId: Int
        get() = R.layout.fragment_pop10136

    override fun initViews() {
        // Each assignment uses ?., so a null binding leaves the layout without the view model or
        // context. The prompt is still recorded on the next lines.
        binding?.subscription = proViewModel
        binding?.tracking = trackingContext
        // This comes after both binding assignments, so the layout is already bound when the
        // impression is logged.
        proViewModel.recordPromptShown()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // Nothing to set up on this screen
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
