/*
 * Reminder offer in the view-pager screen. It differs from Reminder10115Fragment in its context
 * and in sending continue taps to the yearly trial rather than the monthly one.
 */
package com.privelio.itranslate.app.onboarding

import android.os.Bundle
import android.view.View
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable

class Reminder10116Fragment : ProViewPagerFragment() {
    override val trackingContext: TextTrackable = OfferTrackable.RMD10116.trackable
    override val trackingSource: TagTrackable = PromptSource.REMINDER.trackable
    override fun initViews() {
        super.initViews()
        proViewModel.recordPromptShown()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after the parent's setup, so this yearly-trial listener is the one
        // continueButton keeps.
        binding?.continueButton?.setOnClickListener { proViewModel.onYearlyTrialClicked(trackingContext) }
    }
}
