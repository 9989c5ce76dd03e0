/*
 * Builds a fresh ExperimentsProviderImpl on every get() from an Oracle, a RemoteExperiments and a
 * PicoConfigHolder, each read from its own held source. create and newInstance wrap the two
 * constructors so callers need not invoke them directly.
 */
package com.cynolor.appkit.dormevan;

import com.dormevan.experiments.remote.RemoteExperiments;
import com.dormevan.oracle.Oracle;
import com.dormevan.pico.PicoConfigHolder;

import dagger.internal.f;

public final class ExperimentsProviderFactory implements f {
    private final f oracleProvider;
    private final f remoteExperimentsProvider;
    private final f picoProvider;

    public ExperimentsProviderFactory(f oracleProvider, f remoteExperimentsProvider, f picoProvider) {
        this.oracleProvider = oracleProvider;
        this.remoteExperimentsProvider = remoteExperimentsProvider;
        this.picoProvider = picoProvider;
    }

    public static ExperimentsProviderFactory create(f oracleProvider, f remoteExperimentsProvider, f picoProvider) {
        return new ExperimentsProviderFactory(oracleProvider, remoteExperimentsProvider, picoProvider);
    }

    public static ExperimentsProviderImpl newInstance(Oracle oracle, RemoteExperiments remoteExperiments, PicoConfigHolder pico) {
        return new ExperimentsProviderImpl(oracle, remoteExperiments, pico);
    }

    @Override
    public ExperimentsProviderImpl get() {
        // Sources are read left to right: oracle, then remote experiments, then pico. A source
        // yielding the wrong type throws ClassCastException before any instance is made.
        return newInstance((Oracle) oracleProvider.get(), (RemoteExperiments) remoteExperimentsProvider.get(), (PicoConfigHolder) picoProvider.get());
    }
}
