package com.privelio.itranslate.app.rating

import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker

import javax.inject.Inject

class RatingController @Inject constructor(private val ratingReminderSettings: RatingSettings, private val eventTracker: EventTracker) {

    /**
     * Checks whether the reminder is active, the user has not rated yet and minimum appstarts
     * and translations have been reached before showing the reminder
     */
    fun shouldShowRatingReminder(): Boolean {
        // All four must hold. Once isUserDidRate is true the reminder stays hidden, because only
        // resetReminderState writes that flag. The counters restart at 0 after each reset, so they
        // count only activity since the last reminder.
        return ratingReminderSettings.isReminderActive &&
                !ratingReminderSettings.isUserDidRate &&
                ratingReminderSettings.appStarts >= ratingReminderSettings.minAppStartsBetweenReminders &&
                ratingReminderSettings.translations >= ratingReminderSettings.minTranslationsBetweenReminders
    }

    /**
     * Checks whether users should be asked for feedback.
     */
    fun shouldAskForFeedback(): Boolean {
        return ratingReminderSettings.shouldAskForFeedback2
    }

    /**
     * Fires an event for tracking
     */
    fun trackRating(rated: Boolean) {
        val ratingEvent = Event.Rating(rated)
        eventTracker.trackEvent(ratingEvent)
    }
}
