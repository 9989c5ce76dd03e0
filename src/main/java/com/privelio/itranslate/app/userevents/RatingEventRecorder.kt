/*
 * Keeps the rating prompt state current. A Rating event records whether the user rated, and each
 * Translation or AppStart event increments its count in RatingSettings. Any other event is ignored
 * and reported as unhandled by returning false.
 */
package com.privelio.itranslate.app.userevents

import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventRecorder
import com.privelio.itranslate.app.rating.RatingSettings

class RatingEventRecorder(private val ratingSettings: RatingSettings) : EventRecorder {

    override fun record(event: Event): Boolean {

        if (event is Event.Rating) {
            ratingSettings.markRatingPrompted(event.rated)
        } else if (event is Event.Translation) {
            ratingSettings.incrementTranslationCount()
        } else if (event is Event.AppStart) {
            ratingSettings.incrementAppStartsCount()
        } else {
            return false
        }

        return true
    }
}
