/*
 * Shows an in-app-purchase offer page built on ProViewPagerFragment. It supplies the tracking
 * source and context for that page and records the prompt as shown during initViews. The continue
 * button starts the yearly trial purchase, tagged with this page's context.
 */
package com.privelio.itranslate.app.onboarding

import android.os.Bundle
import android.view.View
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable

class Iap10116Fragment : ProViewPagerFragment() {

    //region Tracking
    private val screenTrackable = OfferTrackable.IAP10116.trackable

    private val categoryTrackable = PromptSource.IN_APP_PURCHASE.trackable

    override val trackingSource: TagTrackable
        get() = categoryTrackable

    override val trackingContext: TextTrackable
        get() = screenTrackable
    //endregion

    override fun initViews() {
        super.initViews()
        // This runs after super.initViews() returns, so the impression is recorded only once the
        // parent's view setup has finished.
        proViewModel.recordPromptShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.continueButton?.setOnClickListener {
            // trackingContext resolves to the IAP10116 offer trackable, so the trial click is
            // attributed to this page.
            proViewModel.onYearlyTrialClicked(trackingContext)
        }
    }
}
