/*
 * Dagger factory for ToolbarThemer. It holds providers for ThemeProvider and OfflineRepository,
 * and get() pulls a fresh value from each on every call and passes both to the ToolbarThemer
 * constructor. The static create and newInstance wrap the factory and ToolbarThemer constructors
 * for callers that hold providers or plain values.
 */
package com.privelio.itranslate.app.utils;

import com.cynolor.appkit.theme.ThemeProvider;
import com.privelio.itranslate.app.offline.OfflineRepository;

import dagger.internal.Factory;

public final class ToolbarThemerFactory implements Factory<ToolbarThemer> {
    private final javax.inject.Provider<ThemeProvider> themeSettingsProvider;

    private final javax.inject.Provider<OfflineRepository> offlineRepositoryProvider;

    public ToolbarThemerFactory(javax.inject.Provider<ThemeProvider> themeSettingsProvider,
                                javax.inject.Provider<OfflineRepository> offlineRepositoryProvider) {
        this.themeSettingsProvider = themeSettingsProvider;
        this.offlineRepositoryProvider = offlineRepositoryProvider;
    }

    public static ToolbarThemerFactory create(javax.inject.Provider<ThemeProvider> themeSettingsProvider,
                                              javax.inject.Provider<OfflineRepository> offlineRepositoryProvider) {
        return new ToolbarThemerFactory(themeSettingsProvider, offlineRepositoryProvider);
    }

    public static ToolbarThemer newInstance(ThemeProvider themeSettings, OfflineRepository offlineRepository) {
        return new ToolbarThemer(themeSettings, offlineRepository);
    }

    @Override
    public ToolbarThemer get() {
        return newInstance(themeSettingsProvider.get(), offlineRepositoryProvider.get());
    }
}
