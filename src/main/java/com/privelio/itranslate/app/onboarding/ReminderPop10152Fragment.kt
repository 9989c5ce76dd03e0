/*
 * Shows the same fragment_pop10152 layout and Pop10152Binding as Iap10152Fragment, but reports it
 * as a reminder. Its source is REMINDER and its context is RMD10152, while the screen is still the
 * shared purchase-view trackable. In initViews it binds the view model and context, then records
 * the prompt as shown.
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

class ReminderPop10152Fragment : BaseProFragment<Pop10152Binding>() {

    //region Tracking
    private val screenTrackable = OfferTrackable.RMD10152.trackable

    /**
     * Only the source and context differ from the in-app-purchase version, so the same layout is
     * reported as a separate reminder offer.
     */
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
        get() = R.layout.fragment_pop10152

    override fun initViews() {
        binding?.subscription = proViewModel
        // The XML gets RMD10152 rather than IAP10152, so clicks inside the shared layout are
        // attributed to the reminder.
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
