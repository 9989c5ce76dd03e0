package com.cynolor.appkit.security;

import android.content.Context;

import dagger.internal.f;

public final class SecurityFactory implements f {
    private final f contextProvider;

    public SecurityFactory(f contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SecurityFactory create(f contextProvider) {
        return new SecurityFactory(contextProvider);
    }

    /**
     * Each call builds a new AesCipherImpl; instances are never shared by this factory.
     */
    public static AesCipherImpl newInstance(Context context) {
        return new AesCipherImpl(context);
    }

    @Override
    public AesCipherImpl get() {
        return newInstance((Context) contextProvider.get());
    }
}
