/*
 * Writes four collaborators into a ConjugationCardsActivity, each through its own static method
 * that assigns exactly one field without checks.
 */
package com.privelio.itranslate.app.conjugation;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.translationkit.translation.TextTranslationResultParser;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

import dagger.MembersInjector;

public abstract class ConjugationCardsActivityMembersInjector implements MembersInjector<ConjugationCardsActivity> {
    /**
     * Each method only overwrites its field, so calling one twice keeps the last value, and a null
     * argument is stored as it is.
     */
    public static void injectAnalytics(ConjugationCardsActivity activity, AnalyticsTracker2 analyticsTracker) {
        activity.analyticsTracker = analyticsTracker;
    }

    public static void injectAppKit(ConjugationCardsActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    /**
     * injectLegal stores the PlayPassAccessProvider in the field isUserPremiumUseCase, so code
     * reading that field receives this provider.
     */
    public static void injectLegal(ConjugationCardsActivity activity, PlayPassAccessProvider playPassAccessProvider) {
        activity.isUserPremiumUseCase = playPassAccessProvider;
    }

    public static void injectParser(ConjugationCardsActivity activity, TextTranslationResultParser textTranslationResultParser) {
        activity.textTranslationResultParser = textTranslationResultParser;
    }
}
