/*
 * Fills the dependencies of a RatingDialogFragment. Each static method assigns its argument
 * directly to one field of the given instance, without checks or copies. The methods are
 * independent and can run in any order. A field stays unset until its method has run.
 */
package com.privelio.itranslate.app.rating;

import com.cynolor.appkit.theme.ThemeProvider;
import com.cynolor.subscriptionkit.user.UserPurchaseStore2;
import com.cynolor.subscriptionkit.user.UserRepository;
import com.privelio.itranslate.app.FeedbackHelper;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.offline.OfflineRepository;

import com.cynolor.foundationkit.AppIdentifiers;

public final class RatingActivityInjector {
    /**
     * The field named analyticsTracker receives an AppIdentifiers instance, and the name does not
     * change what is stored.
     */
    public static void injectAnalyticsTracker(RatingDialogFragment instance, AppIdentifiers analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectOfflineRepository(RatingDialogFragment instance, OfflineRepository offlineRepository) {
        instance.offlineRepository = offlineRepository;
    }

    public static void injectSupportEmail(RatingDialogFragment instance, FeedbackHelper supportEmail) {
        instance.supportEmail = supportEmail;
    }

    public static void injectAppPreferences(RatingDialogFragment instance, ThemeProvider appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void injectUserStore(RatingDialogFragment instance, UserPurchaseStore2 userStore) {
        instance.userStore = userStore;
    }

    public static void injectUserRepository(RatingDialogFragment instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectAppSettings(RatingDialogFragment instance, UserSettings appSettings) {
        instance.appSettings = appSettings;
    }
}
