/*
 * Shows the purchase view for offer IAP10152, using BaseProFragment with Pop10152Binding and the
 * fragment_pop10152 layout. The base class reads three tracking values from it: the purchase-view
 * screen, the in-app-purchase source and the IAP10152 context. In initViews the binding gets the
 * view model and the tracking context, and the prompt is then recorded as shown.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.Pop10152Binding
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment

class Iap10152Fragment : BaseProFragment<Pop10152Binding>() {

    //region Tracking
    private val screenTrackable = OfferTrackable.IAP10152.trackable

    /**
     * This in-app-purchase source is what separates this page from ReminderPop10152Fragment, which
     * uses the same layout and binding.
     */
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
        get() = R.layout.fragment_pop10152

    override fun initViews() {
        binding?.subscription = proViewModel
        // The layout takes the IAP10152 context, so actions bound in XML report this offer.
        binding?.tracking = trackingContext
        proViewModel.recordPromptShown()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // Nothing to set up on this screen
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
