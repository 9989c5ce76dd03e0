/*
 * Shows the reminder offer RMD10212, using BaseProFragment with PaywallBinding2 and the
 * fragment_pop10212 layout. The base class reads three tracking values from it: the purchase-view
 * screen, the REMINDER source and the RMD10212 context. In initViews the view model is bound as
 * plan and the context as trackingData, and the prompt is then recorded as shown.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.PaywallBinding2
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment

class ReminderPop10212Fragment : BaseProFragment<PaywallBinding2>() {

    //region Tracking
    private val screenTrackable = OfferTrackable.RMD10212.trackable

    private val categoryTrackable = PromptSource.REMINDER.trackable

    private val purchaseViewTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override val trackingScreen: KeyTrackable
        get() = purchaseViewTrackable

    override val trackingSource: TagTrackable
        get() = categoryTrackable

    override val trackingContext: TextTrackable
        get() = screenTrackable
    //endregion

    override val layoutId: Int
        get() = R.layout.fragment_pop10212

    override fun initViews() {
        // plan and trackingData are this layout's own binding variable names. They have to stay in
        // step with fragment_pop10212.
        binding?.plan = proViewModel
        binding?.trackingData = trackingContext
        // This runs after both assignments, so the impression is recorded once the layout has its
        // data.
        proViewModel.recordPromptShown()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // Nothing to set up on this screen
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
