/*
 * Dagger factory that produces DebugSettings from a Context. get() pulls a Context from the
 * provider on each call and builds a new DebugSettings. The static create and newInstance wrap the
 * two constructors.
 */
package com.privelio.itranslate.app.utils;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<DebugSettings> {

    private final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static DebugSettings newInstance(Context context) {
        return new DebugSettings(context);
    }

    @Override
    public DebugSettings get() {
        return newInstance(contextProvider.get());
    }
}
