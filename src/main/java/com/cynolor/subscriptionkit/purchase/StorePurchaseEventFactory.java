/*
 * Provides PurchaseService instances. get() reads a Context and a g.f.a.i.a from the two providers
 * given at construction and hands them to provide, which calls the PurchaseService constructor
 * each time.
 */
package com.cynolor.subscriptionkit.purchase;

import android.content.Context;

import javax.inject.Provider;

public final class StorePurchaseEventFactory implements h.a.d<PurchaseService> {
    private final Provider<Context> contextProvider;

    private final Provider<g.f.a.i.a> settingsProvider;

    public StorePurchaseEventFactory(Provider<Context> contextProvider, Provider<g.f.a.i.a> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    public static StorePurchaseEventFactory create(Provider<Context> contextProvider, Provider<g.f.a.i.a> settingsProvider) {
        return new StorePurchaseEventFactory(contextProvider, settingsProvider);
    }

    public static PurchaseService provide(Context context, g.f.a.i.a settings) {
        return new PurchaseService(context, settings);
    }

    @Override
    public PurchaseService get() {
        // Both providers are queried on every call and nothing is cached here. Two calls yield two
        // separate PurchaseService objects.
        return provide(contextProvider.get(), settingsProvider.get());
    }
}
