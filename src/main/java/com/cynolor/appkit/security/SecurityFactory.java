/*
 * Makes AesCipher objects for the Factory interface. get() reads a Context from contextProvider
 * and forwards it to newInstance, the only place here that calls the constructor.
 */
package com.cynolor.appkit.security;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SecurityFactory implements Factory<AesCipher> {
    /**
     * Read once per get(), never at construction, so a Context is fetched only when a cipher is
     * requested.
     */
    private final Provider<Context> contextProvider;

    public SecurityFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SecurityFactory create(Provider<Context> contextProvider) {
        return new SecurityFactory(contextProvider);
    }

    /**
     * Each call builds a new AesCipher; instances are never shared by this factory.
     */
    public static AesCipher newInstance(Context context) {
        return new AesCipher(context);
    }

    @Override
    public AesCipher get() {
        return newInstance(contextProvider.get());
    }
}
