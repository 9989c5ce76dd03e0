package com.privelio.itranslate.app.bookmarks;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.theming.ThemeSettings;
import com.privelio.itranslate.app.history.GartaLorStore;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

/**
 * Plain field setters where each call overwrites the earlier value. Field names differ from method
 * names, for example injectOfflineStore fills offlineRepository.
 */
public abstract class BookmarksFragmentMembersInjector implements dagger.a {
    public static void injectAnalytics(BookmarksFragment fragment, AnalyticsTracker2 analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }

    public static void injectHistory(BookmarksFragment fragment, GartaLorStore gartaLorStore) {
        fragment.historyStore = gartaLorStore;
    }

    public static void injectOfflineStore(BookmarksFragment fragment, OfflineTranslationManager offlineTranslationManager) {
        fragment.offlineRepository = offlineTranslationManager;
    }

    public static void injectTheming(BookmarksFragment fragment, ThemeSettings themeSettings) {
        fragment.themeManager = themeSettings;
    }
}
