/*
 * Shows a subscription offer screen from the fragment_pop10161 layout and fills its
 * SubscriptionOptionsBinding with the shared proViewModel and this screen's offer trackable. The
 * overridden properties supply the layout and the tracking screen, context and source; the source
 * is tagged as an in-app purchase prompt. initViews binds the data and then records that the
 * prompt was shown.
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

class Iap10161Fragment : BaseProFragment<SubscriptionOptionsBinding>() {

    override val layoutId: Int
        get() = R.layout.fragment_pop10161
    /**
     * Read from offerOption on every access, so the binding and the tracking properties always
     * carry the same trackable.
     */
    override val trackingContext: TextTrackable
        get() = offerOption

    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override val trackingSource: TagTrackable
        get() = promptSource

    private val offerOption = OfferTrackable.IAP10161.trackable
    private val promptSource = PromptSource.IN_APP_PURCHASE.trackable

    override fun initViews() {
        binding?.offer = proViewModel
        binding?.tracking = trackingContext
        // Runs even when binding is null, because only the two assignments above are null-guarded.
        proViewModel.recordPromptShown()
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
