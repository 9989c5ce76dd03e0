/*
 * Builds one PicoAdditionalInfo by calling six injected suspend lambdas, one per section (app,
 * device, install, monetization, experiment, user ids). Because the collector implements
 * PicoAdditionalInfoProvider, callers fetch everything with a single invoke call.
 */
package com.dormevan.pico.domain.entities.additionalInfo.pico

/**
 * Helper class used to collect the additional info from all the
 * possible sources.
 */
internal class PicoAdditionalInfoCollector(
    private val appProvider: suspend () -> PicoAdditionalInfo.App,
    private val deviceProvider: suspend () -> PicoAdditionalInfo.Device,
    private val installProvider: suspend () -> PicoAdditionalInfo.Install,
    private val monetizationProvider: suspend () -> PicoAdditionalInfo.Monetization,
    private val experimentProvider: suspend () -> PicoAdditionalInfo.Experiment,
    private val idsProvider: suspend () -> PicoAdditionalInfo.UserIds,
) : PicoAdditionalInfoProvider {
    /**
     * Collects all the additional information.
     */
    override suspend operator fun invoke(): PicoAdditionalInfo {
        // The providers run one after another in the written argument order, each suspending until
        // it finishes. If any provider throws, the exception propagates and no partial result is
        // returned.
        return PicoAdditionalInfo(
            app = appProvider(),
            device = deviceProvider(),
            install = installProvider(),
            monetization = monetizationProvider(),
            experiment = experimentProvider(),
            ids = idsProvider()
        )
    }
}
