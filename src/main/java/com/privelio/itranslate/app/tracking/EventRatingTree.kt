/*
 * Feeds rating-prompt bookkeeping from logged events: a Timber tree that ignores plain log calls
 * and turns rate, translation, launch and text-to-speech events into RatingSettings updates.
 */
package com.privelio.itranslate.app.tracking

import com.cynolor.appkit.tracking.events.LaunchEvent
import com.cynolor.appkit.tracking.events.RateEvent
import com.cynolor.appkit.tracking.events.TtsActionEvent
import com.cynolor.translationkit.tracking.events.TranslationEvent
import com.privelio.itranslate.app.rating.RatingSettings
import timber.itranslate.TimberEvent
import timber.itranslate.TimberLogger

class EventRatingTree(private val ratingSettings: RatingSettings) : TimberLogger.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        //No-op, only interested in events via logEvent
    }

    override fun logTagged(tag: String, message: String?) {
        //No-op, only interested in events via logEvent
    }

    /**
     * Each matched event changes one RatingSettings value, and rate events pass on their rated
     * flag; any other event type falls through the when with no effect.
     */
    override fun logEvent(event: TimberEvent) {
        when (event) {
            is RateEvent -> ratingSettings.markRatingPrompted(event.rated)
            is TranslationEvent -> ratingSettings.incrementTranslationCount()
            is LaunchEvent -> ratingSettings.incrementAppStartsCount()
            is TtsActionEvent -> ratingSettings.incrementTtsActionCount()
        }
    }
}
