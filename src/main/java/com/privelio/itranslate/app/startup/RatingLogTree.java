/*
 * Timber tree that turns tracked events into rating bookkeeping in RatingSettings. A RateEvent
 * records the prompt with its rated flag, while translation, launch and text-to-speech events each
 * bump their own counter. Every other event, tagged value and plain log line is dropped.
 */
package com.privelio.itranslate.app.startup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynolor.appkit.trackingevents.screen.LaunchEvent;
import com.cynolor.appkit.trackingevents.screen.RateEvent;
import com.cynolor.appkit.tracking.events.TtsActionEvent;
import com.privelio.itranslate.app.rating.RatingSettings;

import timber.itranslate.TimberEvent;
import timber.itranslate.TimberLogger;

import org.jetbrains.annotations.NotNull;

import com.cynolor.translationkit.tracking.events.TranslationEvent;

public final class RatingLogTree extends TimberLogger.Tree {
    // Only events feed the rating settings; plain log output is ignored.
    @Override
    protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
    }

    @Override
    public void logTagged(@NonNull String key, @Nullable String value) {
    }

    @Override
    public void logEvent(@NonNull TimberEvent event) {
        // The checks run in order and the first match wins, so an event matching more than one
        // type only reaches the first matching branch.
        if (event instanceof RateEvent) {
            ratingSettings.markRatingPrompted(((RateEvent)event).isRated());
        } else if (event instanceof TranslationEvent) {
            ratingSettings.incrementTranslationCount();
        } else if (event instanceof LaunchEvent) {
            ratingSettings.incrementAppStartsCount();
        } else if (event instanceof TtsActionEvent) {
            ratingSettings.incrementTtsActionCount();
        }
    }

    /**
     * ratingSettings is the only state, and every handled event writes straight into it.
     */
    public RatingLogTree(@NonNull RatingSettings ratingSettings) {
        super();
        this.ratingSettings = ratingSettings;
    }

    private final RatingSettings ratingSettings;
}
