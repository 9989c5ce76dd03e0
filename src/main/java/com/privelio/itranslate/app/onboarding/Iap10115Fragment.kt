/*
 * In-app-purchase offer shown in the view-pager screen. It calls recordPromptShown after the
 * parent's setup and sends continue taps to the monthly trial.
 */
package com.privelio.itranslate.app.onboarding

import android.os.Bundle
import android.view.View
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable

class Iap10115Fragment : ProViewPagerFragment() {
    override val trackingContext: TextTrackable = OfferTrackable.IAP10115.trackable
    override val trackingSource: TagTrackable = PromptSource.IN_APP_PURCHASE.trackable

    override fun initViews() {
        super.initViews()
        proViewModel.recordPromptShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super.onViewCreated, so this listener replaces any the parent put on
        // continueButton, since a view keeps only one click listener.
        binding?.continueButton?.setOnClickListener { proViewModel.onMonthlyTrialClicked(trackingContext) }
    }
}
