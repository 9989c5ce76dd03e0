/*
 * Stores a UserStore, an EventTracker and a DialectDataSource in OfflineLanguagePickerActivity
 * fields, using one static method per field with no validation.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.subscriptionkit.user.UserStore;
import com.cynolor.translationkit.dialects.DialectDataSource;

public final class OfflineLanguagePickerActivity_MembersInjector {
    public static void injectUserStore(OfflineLanguagePickerActivity instance, UserStore userStore) {
        instance.userStore = userStore;
    }

    public static void injectEventTracker(OfflineLanguagePickerActivity instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

    /**
     * The same DialectDataSource type is also set on MainActivity and NewLanguagePickerActivity by
     * their injectors.
     */
    public static void injectDialectDataSource(OfflineLanguagePickerActivity instance, DialectDataSource dialectDataSource) {
        instance.dialectDataSource = dialectDataSource;
    }
}
