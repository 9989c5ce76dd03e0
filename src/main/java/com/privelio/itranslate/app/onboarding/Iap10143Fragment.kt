/*
 * Shows the purchase view for offer IAP10143, using BaseProFragment with SubscriptionFooterBinding
 * and the fragment_pop10143 layout. The base class reads three tracking values from it: the
 * purchase-view screen, the in-app-purchase source and the IAP10143 context. In initViews this
 * layout's binding takes the view model as presenter and the context as tracker, and the prompt is
 * then recorded as shown.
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

class Iap10143Fragment : BaseProFragment<SubscriptionFooterBinding>() {

    //region Tracking
    private val screenTrackable = OfferTrackable.IAP10143.trackable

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
        get() = R.layout.fragment_pop10143

    override fun initViews() {
        // The names presenter and tracker are this binding's variable names, unlike the
        // subscription/tracking pair used by other layouts. Renaming them in the layout means
        // changing them here as well.
        binding?.presenter = proViewModel
        binding?.tracker = trackingContext
        // If binding is null, the two ?. assignments above do nothing, but the impression is still
        // recorded.
        proViewModel.recordPromptShown()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // Nothing to set up on this screen
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
