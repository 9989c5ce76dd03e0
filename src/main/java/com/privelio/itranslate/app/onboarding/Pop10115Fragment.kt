/*
 * Configures a ProViewPagerFragment screen with its own offer trackable and an onboarding source.
 * Its continue button reports a monthly trial click to proViewModel.
 */
package com.privelio.itranslate.app.onboarding

import android.os.Bundle
import android.view.View
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable

class Pop10115Fragment : ProViewPagerFragment() {

    override val trackingContext: TextTrackable
        get() = offerOption

    override val trackingSource: TagTrackable
        get() = promptSource

    private val offerOption = OfferTrackable.POP10115.trackable
    private val promptSource = PromptSource.ONBOARDING.trackable

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is attached after super.onViewCreated, and if binding or continueButton is
        // null at that point, no listener is set. The click passes trackingContext, so the view
        // model receives this screen's offer trackable.
        binding?.continueButton?.setOnClickListener {
            proViewModel.onMonthlyTrialClicked(trackingContext)
        }
    }
}
