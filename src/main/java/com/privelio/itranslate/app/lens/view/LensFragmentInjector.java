/*
 * Static setters that hand six dependencies to a LensFragment: a ViewModelFactory, a
 * SpeechController, a ThemeProvider, an OfflineRepository, a LicenseManager and a DialectManager.
 * Each method writes exactly one field with no null check, so a field stays unset until its method
 * runs, and a second call keeps only the newer value.
 */
package com.privelio.itranslate.app.lens.view;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.theme.ThemeProvider;
import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.license.LicenseManager;
import com.privelio.itranslate.app.offline.OfflineRepository;

import app.speech2.SpeechController;

public final class LensFragmentInjector {
    public static final void injectTranslator(LensFragment fragment, ViewModelFactory translator) {
        fragment.viewModelFactory = translator;
    }

    public static final void injectService(LensFragment fragment, SpeechController service) {
        // The SpeechController is stored in the fragment's ttsTriggerController field.
        fragment.ttsTriggerController = service;
    }

    public static final void injectPermissions(LensFragment fragment, ThemeProvider permissions) {
        // The ThemeProvider is stored in the fragment's featureFlags field.
        fragment.featureFlags = permissions;
    }

    public static final void injectSettings(LensFragment fragment, OfflineRepository settings) {
        fragment.offlineRepository = settings;
    }

    public static final void injectAnalytics(LensFragment fragment, LicenseManager analytics) {
        fragment.licenseManager = analytics;
    }

    public static final void injectDialectDataSource(LensFragment fragment, DialectManager dialectDataSource) {
        fragment.dialectDataSource = dialectDataSource;
    }
}
