/*
 * Injection factory for LocaleProvider: create wraps a context provider, newInstance builds a
 * provider from a concrete context, and get asks for a context and builds a new instance on each
 * call.
 */
package com.cynolor.appkit;

import android.content.Context;

import javax.inject.Provider;

public final class LocaleProviderFactory implements dagger.internal.Factory<LocaleProvider> {
    private final Provider<Context> contextProvider;

    public LocaleProviderFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static LocaleProviderFactory create(Provider<Context> provider) {
        return new LocaleProviderFactory(provider);
    }

    public static LocaleProvider newInstance(Context context) {
        return new LocaleProvider(context);
    }

    @Override
    public LocaleProvider get() {
        return newInstance(this.contextProvider.get());
    }
}
