/*
 * Holds the server's batch-sending interval and its list of sampling rules, read from the JSON
 * keys named in each @Json annotation.
 */
package com.dormevan.spidersense.domain.network.entities.sampling

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class SpiderSenseServerSettings(
    @Json(name = "send_next_batch_interval")
    val sendNextBatchInterval: Float,
    @Json(name = "rules")
    val rules: List<SamplingRuleEntity>,
)
