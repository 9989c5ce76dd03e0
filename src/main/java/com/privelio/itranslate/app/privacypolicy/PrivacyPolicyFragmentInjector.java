/*
 * Static setters that place dependencies into a PrivacyPolicyDialogFragment's fields. Each writes
 * exactly one field and does nothing else; none checks for null or depends on the others having
 * run first.
 */
package com.privelio.itranslate.app.privacypolicy;

import com.cynolor.appkit.theme.ThemeProvider;
import com.privelio.itranslate.app.offline.OfflineRepository;

public final class PrivacyPolicyFragmentInjector {
    public static void injectOfflineRepository(PrivacyPolicyDialogFragment instance, OfflineRepository offlineRepository) {
        instance.offlineRepository = offlineRepository;
    }

    public static void injectPolicyHelper(PrivacyPolicyDialogFragment instance, PrivacyPolicyManager privacyPolicyRepository) {
        instance.privacyPolicyRepository = privacyPolicyRepository;
    }

    /**
     * The field named analytics is typed ThemeProvider, so a ThemeProvider is what gets stored in
     * it.
     */
    public static void injectAnalytics(PrivacyPolicyDialogFragment instance, ThemeProvider analytics) {
        instance.analytics = analytics;
    }
}
