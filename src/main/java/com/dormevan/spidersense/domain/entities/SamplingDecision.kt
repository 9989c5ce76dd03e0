/*
 * A sampling outcome: either an Upload with the user id, rules and optional next-batch interval,
 * or Skip.
 */
package com.dormevan.spidersense.domain.entities

internal sealed interface SamplingDecision {
    data class Upload(
        val userId: String,
        val rules: List<SamplingRule>,
        val shouldBackendSample: Boolean,
        val sendNextBatchIntervalMillis: Long? = null,
    ) : SamplingDecision {

    }

    data object Skip : SamplingDecision
}
