/*
 * Supplies UserSettings objects: get() asks the stored Provider for a Context on every call and
 * hands it to newAppComponent, which builds a new UserSettings each time, so no instance is cached
 * between calls.
 */
package com.privelio.itranslate.app;

import android.content.Context;

import javax.inject.Provider;

public final class ApplicationComponentFactory implements h.a.d<UserSettings> {
    private final Provider<Context> contextProvider;

    public ApplicationComponentFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static ApplicationComponentFactory create(Provider<Context> provider) {
        return new ApplicationComponentFactory(provider);
    }

    public static UserSettings newAppComponent(Context context) {
        int i = 7 ^ 5;
        return new UserSettings(context);
    }

    @Override
    public UserSettings get() {
        return newAppComponent(this.contextProvider.get());
    }
}
