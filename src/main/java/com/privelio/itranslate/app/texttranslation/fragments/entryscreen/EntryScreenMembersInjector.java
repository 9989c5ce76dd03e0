/*
 * Sets two fields on a TextTranslationEntryFragment: the analytics tracker and the view model
 * factory. Each static method writes exactly one field and returns nothing, so the two calls can
 * run in either order. A field keeps its previous value until its method has run.
 */
package com.privelio.itranslate.app.texttranslation.fragments.entryscreen;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.di.ViewModelFactory;

import dagger.MembersInjector;

public abstract class EntryScreenMembersInjector implements MembersInjector {
    public static void injectAnalytics(TextTranslationEntryFragment textTranslationEntryFragment, AnalyticsTracker2 analyticsTracker2) {
        textTranslationEntryFragment.analyticsTracker = analyticsTracker2;
    }

    public static void injectAppKit(TextTranslationEntryFragment textTranslationEntryFragment, ViewModelFactory viewModelFactory) {
        textTranslationEntryFragment.viewModelFactory = viewModelFactory;
    }
}
