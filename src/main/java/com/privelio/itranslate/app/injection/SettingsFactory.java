/*
 * Dagger factory that hands out the ThemeProvider held by one ApplicationModule, reached either
 * through get() on an instance or through the static provideSettings.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.appkit.theme.ThemeProvider;

public final class SettingsFactory implements dagger.internal.Factory<ThemeProvider> {
    /**
     * Fixed at construction; every get() asks this same module again rather than caching a
     * provider.
     */
    private final ApplicationModule module;

    public SettingsFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static SettingsFactory create(ApplicationModule applicationModule) {
        return new SettingsFactory(applicationModule);
    }

    /**
     * Obtains the ThemeProvider from ApplicationModule.provideThemeProvider.
     */
    public static ThemeProvider provideSettings(ApplicationModule applicationModule) {

        // Dagger's checkNotNull throws NullPointerException if the module returns null, so a
        // missing ThemeProvider fails here instead of inside an injected class.
        return dagger.internal.Preconditions.checkNotNull(applicationModule.provideThemeProvider());
    }

    @Override
    public ThemeProvider get() {
        return provideSettings(this.module);
    }
}
