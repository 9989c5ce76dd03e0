/*
 * Dagger factory for InstallSource: get takes a fresh Context from the provider and builds a new
 * InstallSource each time, so every call repeats the installer lookup; nothing is cached here.
 */
package com.privelio.itranslate.app.startup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstallSourceFactory implements Factory<InstallSource> {

    private final Provider<Context> contextProvider;

    @Override
    public InstallSource get() {
        return createInstallSource(contextProvider.get());
    }

    public static InstallSourceFactory create(Provider<Context> contextProvider) {
        return
                new InstallSourceFactory(contextProvider
                );
    }

    /**
     * Static path used by get and by callers that already hold a Context.
     */
    public static InstallSource createInstallSource(Context context) {
        return new InstallSource(
                context
        );
    }

    public InstallSourceFactory(Provider<Context> contextProvider) {

        this.contextProvider = contextProvider;
    }

}
