package com.privelio.itranslate.app.injection;

import com.cynolor.appkit.theme.ThemeProvider;

public final class SettingsFactory implements h.a.d<ThemeProvider> {
    private final ApplicationModule module;

    public SettingsFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static SettingsFactory create(ApplicationModule applicationModule) {
        return new SettingsFactory(applicationModule);
    }

    /**
     * Obtains the ThemeProvider from ApplicationModule.provideAppKitTracker and casts it to
     * ThemeProvider.
     */
    public static ThemeProvider provideSettings(ApplicationModule applicationModule) {

        return (ThemeProvider) h.a.h_2.e(applicationModule.provideAppKitTracker());
    }

    /**
     * No caching here. Each call goes back to the module.
     */
    @Override
    public ThemeProvider get() {
        return provideSettings(this.module);
    }
}
