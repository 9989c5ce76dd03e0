/*
 * Reminder offer in the view-pager screen. It adds recordPromptShown after the parent's view setup
 * and routes continue taps to the monthly trial with its reminder context.
 */
package com.privelio.itranslate.app.onboarding

import android.os.Bundle
import android.view.View
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable

class Reminder10115Fragment : ProViewPagerFragment() {
    override val trackingContext: TextTrackable = OfferTrackable.RMD10115.trackable
    override val trackingSource: TagTrackable = PromptSource.REMINDER.trackable
    override fun initViews() {
        super.initViews()
        proViewModel.recordPromptShown()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placed after super.onViewCreated so it overrides any click listener the parent set on
        // continueButton.
        binding?.continueButton?.setOnClickListener { proViewModel.onMonthlyTrialClicked(trackingContext) }
    }
}
