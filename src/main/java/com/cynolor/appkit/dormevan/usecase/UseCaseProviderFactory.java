/*
 * Produces a new UseCaseProvider on every get() by reading a Monopoly from monopolyProvider and
 * passing it to newInstance. The cast throws ClassCastException if another type comes back.
 */
package com.cynolor.appkit.dormevan.usecase;

import com.dormevan.monopoly.Monopoly;

import dagger.internal.f;

public final class UseCaseProviderFactory implements f {
    private final f monopolyProvider;

    public UseCaseProviderFactory(f monopolyProvider) {
        this.monopolyProvider = monopolyProvider;
    }

    public static UseCaseProviderFactory create(f monopolyProvider) {
        return new UseCaseProviderFactory(monopolyProvider);
    }

    public static UseCaseProvider newInstance(Monopoly monopoly) {
        return new UseCaseProvider(monopoly);
    }

    @Override
    public UseCaseProvider get() {
        return newInstance((Monopoly) monopolyProvider.get());
    }
}
