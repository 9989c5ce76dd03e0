package com.dormevan.pico.domain.entities.additionalInfo.pico

/** What is sent with every event besides its own data, gathered from its sources. */
data class PicoAdditionalInfo(
    val app: App,
    val device: Device,
    val install: Install,
    val monetization: Monetization,
    val experiment: Experiment,
    val ids: UserIds,
) {
    data class App(val name: String, val version: String)

    data class Device(val model: String, val osVersion: String, val locale: String)

    data class Install(val installedAt: Long?)

    /** [isPremium]: the user has an active subscription or is a free user by the settings. */
    data class Monetization(val isPremium: Boolean, val isFreeUser: Boolean)

    data class Experiment(val experiments: Map<String, Int>)

    data class UserIds(val ids: Map<String, String>)
}

/** Gathers a [PicoAdditionalInfo]. */
internal fun interface PicoAdditionalInfoProvider {
    suspend operator fun invoke(): PicoAdditionalInfo
}
