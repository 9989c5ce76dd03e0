package com.cynolor.appkit.rating

import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker

/**
 * Decides whether to show the rating prompt, using the counters and thresholds stored in
 * RatingSettings.
 */
class RatingController(private val ratingReminderSettings: RatingSettings, private val eventTracker: EventTracker)
{

    val shouldShowRating: Boolean
        get() {
            // All four must hold. With defaults, the prompt needs at least 5 app starts and 25
            // translations since the last reset, an active reminder and no rating yet.
            val valid = ratingReminderSettings.isReminderActive
                    && !ratingReminderSettings.isUserDidRate
                    && ratingReminderSettings.appStarts >= ratingReminderSettings.minAppStartsBetweenReminders
                    && ratingReminderSettings.translations >= ratingReminderSettings.minTranslationsBetweenReminders

            return valid
        }

    val shouldAskForFeedback: Boolean
        get() {
            return ratingReminderSettings.isFeedbackRequested
        }

    /**
     * Tracks whether the user decided to rate the app or not.
     * @param isRating A boolean indicating whether the user decided to give a rating.
     */
    fun trackRating(isRating: Boolean) {
        val event = Event.Rating(isRating)
        eventTracker.track(event)
    }
}
