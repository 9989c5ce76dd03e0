package com.dormevan.pico.ext

import com.dormevan.oracle.Oracle
import com.dormevan.oracle.responseFlow
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the responses of this [Oracle] to the experiments
 * found in their settings.
 */
internal fun Oracle.experimentsFlow(): Flow<Map<String, Int>> {
    // Emits once per Oracle response, including repeats of identical experiments, since map does
    // no deduplication.
    return responseFlow().map { response ->
        response.settings.experiments
    }
}

/**
 * Maps the responses of this [Oracle] to the monetization info
 * built from the active subscriptions and the free user flag.
 */
internal fun Oracle.monetizationFlow(): Flow<PicoAdditionalInfo.Monetization> {
    // The first flag is true if there are any active subscriptions or isFreeUser is set, so no
    // subscriptions and not free gives (false, false).
    return responseFlow().map { response ->
        PicoAdditionalInfo.Monetization(
            response.me.activeSubscriptions.isNotEmpty() || response.settings.isFreeUser,
            response.settings.isFreeUser,
        )
    }
}
