/*
 * Creates an ItranslateAppIdentifiers from a Context that the stored provider supplies on each get
 * call.
 */
package com.privelio.itranslate.app;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItranslateAppIdentifiers_Factory implements Factory<ItranslateAppIdentifiers> {
    private final Provider<Context> contextProvider;

    public ItranslateAppIdentifiers_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ItranslateAppIdentifiers get() {
        // The Context is fetched here rather than at construction, so the provider only needs to
        // supply it by the time get runs.
        return new ItranslateAppIdentifiers(contextProvider.get());
    }

    public static ItranslateAppIdentifiers_Factory create(Provider<Context> contextProvider) {
        return new ItranslateAppIdentifiers_Factory(contextProvider);
    }
}
