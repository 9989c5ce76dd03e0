/*
 * Shows the reminder offer RMD10161, using BaseProFragment with SubscriptionOptionsBinding and the
 * fragment_pop10161 layout. The base class reads three tracking values from it: the purchase-view
 * screen, the REMINDER source and the RMD10161 context. In initViews the view model is bound under
 * the variable offer, the context under tracking, and the prompt is then recorded as shown.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionOptionsBinding
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment

class ReminderPop10161Fragment : BaseProFragment<SubscriptionOptionsBinding>() {

    //region Tracking
    private val screenTrackable = OfferTrackable.RMD10161.trackable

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
        get() = R.layout.fragment_pop10161

    override fun initViews() {
        // This binding names the view model variable offer. The name has to match the variable
        // declared in fragment_pop10161.
        binding?.offer = proViewModel
        binding?.tracking = trackingContext
        // Recording happens after binding, and it still happens when the ?. assignments are
        // skipped because binding is null.
        proViewModel.recordPromptShown()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // Nothing to set up on this screen
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
