/*
 * Writes four collaborators into a BookmarksFragment2, one field per static method, with no
 * checks. The methods do not depend on each other, so they can run in any order, and a second call
 * to the same method overwrites the earlier value.
 */
package com.privelio.itranslate.app.bookmarks;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.theming.ThemeSettings;
import com.privelio.itranslate.app.history.TranslationHistoryStore;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

public abstract class BookmarksFragmentMembersInjector implements dagger.MembersInjector<BookmarksFragment2> {
    public static void injectAnalytics(BookmarksFragment2 fragment, AnalyticsTracker2 analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }

    /**
     * The history store goes into historyStore and, below, the offline manager into
     * offlineRepository, so search by these field names when tracing the values.
     */
    public static void injectHistory(BookmarksFragment2 fragment, TranslationHistoryStore translationHistoryStore) {
        fragment.historyStore = translationHistoryStore;
    }

    public static void injectOfflineStore(BookmarksFragment2 fragment, OfflineTranslationManager offlineTranslationManager) {
        fragment.offlineRepository = offlineTranslationManager;
    }

    public static void injectTheming(BookmarksFragment2 fragment, ThemeSettings themeSettings) {
        fragment.themeManager = themeSettings;
    }
}
