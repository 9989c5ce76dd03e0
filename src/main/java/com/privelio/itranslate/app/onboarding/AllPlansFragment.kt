/*
 * Purchase screen listing all plans that chooses its tracking context and source at view setup
 * from the view model's current trigger, where the sibling screens fix them as constants.
 * initViews fills both lateinit properties before handing the view model and the chosen context to
 * the data binding, so neither property may be read before initViews has run, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.privelio.itranslate.app.onboarding

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionBinding3
import com.cynolor.appkit.trackingevents.FeatureTrackable
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment

class AllPlansFragment : BaseProFragment<SubscriptionBinding3>() {
    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable
    override lateinit var trackingContext: TextTrackable
    override lateinit var trackingSource: TagTrackable
    override val layoutId: Int = R.layout.fragment_all_plans

    /**
     * The onboarding and forty-eight-hour triggers each get their own pair, and any other trigger
     * falls to the in-app-purchase pair. For example, FORTYEIGHTHOURS yields
     * VIEW_ALL_PLANS_REMINDER and PromptSource.REMINDER.
     */
    override fun initViews() {
        // Screen and source depend on what triggered the purchase flow
        trackingContext = when (proViewModel.currentTrigger) {
            FeatureTrackable.ONBOARDING.trackable -> OfferTrackable.VIEW_ALL_PLANS_ONBOARDING.trackable
            FeatureTrackable.FORTYEIGHTHOURS.trackable -> OfferTrackable.VIEW_ALL_PLANS_REMINDER.trackable
            else ->  OfferTrackable.VIEW_ALL_PLANS_IAP.trackable
        }
        trackingSource = when (proViewModel.currentTrigger) {
            FeatureTrackable.ONBOARDING.trackable -> PromptSource.ONBOARDING.trackable
            FeatureTrackable.FORTYEIGHTHOURS.trackable -> PromptSource.REMINDER.trackable
            else ->  PromptSource.IN_APP_PURCHASE.trackable
        }
        // With no binding these two writes are skipped, but both tracking properties are already
        // set.
        binding?.presenter = proViewModel
        binding?.tracker = trackingContext
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
    }

}
