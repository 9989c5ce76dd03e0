package com.privelio.itranslate.app.userevents

import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventRecorder
import com.privelio.itranslate.app.rating.RatingSettings

class RatingEventRecorder(private val ratingSettings: RatingSettings) : EventRecorder {

    override fun recordEvent(event: Event): Boolean {

        // Only these three event types update the rating settings. All others return false as not
        // recorded.
        if (event is Event.Rating) {
            ratingSettings.resetReminderState(event.rated)
        } else if (event is Event.Translation) {
            ratingSettings.incrementTranslations()
        } else if (event is Event.AppStart) {
            ratingSettings.incrementAppStarts()
        } else {
            return false
        }

        return true
    }
}
