/*
 * Describes one experiment decoded from JSON by Moshi. Snake_case keys map to Kotlin properties,
 * with a nested lower-case state enum and a list of weighted segments.
 */
package com.dormevan.experiments.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OracleExperiment(
    @param:Json(name = "name") val name: String,
    @param:Json(name = "description") val description: String,
    @param:Json(name = "is_compatible") val isCompatible: Boolean? = null,
    @param:Json(name = "state") val state: State? = null,
    @param:Json(name = "segments") val segments: List<Segment>,
) {
    @JsonClass(generateAdapter = false)
    enum class State {
        @Json(name = "draft")
        DRAFT,

        @Json(name = "running")
        RUNNING,

        @Json(name = "observing")
        OBSERVING,

        @Json(name = "completed")
        COMPLETED,
    }

    @JsonClass(generateAdapter = true)
    data class Segment(
        @param:Json(name = "name") val name: String,
        @param:Json(name = "weight") val weight: Double,
    )
}
