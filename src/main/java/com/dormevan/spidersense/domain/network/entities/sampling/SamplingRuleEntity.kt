/*
 * Models the server's sampling rules as a sealed hierarchy whose JSON form keeps the setting in a
 * "value" key. Standard, Spooners and PremiumUsers hold one boolean. Categories, Experiments and
 * Severity hold lists of name and boolean pairs, and AndRule holds further rules.
 */
package com.dormevan.spidersense.domain.network.entities.sampling

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A sampling rule as the server sends it. Each rule is an object whose "type" names its kind
 * (see SettingsAdapters) and whose "value" holds its setting.
 */
sealed class SamplingRuleEntity {
    @JsonClass(generateAdapter = true)
    data class Standard(@Json(name = "value") val value: Boolean) : SamplingRuleEntity()

    @JsonClass(generateAdapter = true)
    data class Spooners(@Json(name = "value") val value: Boolean) : SamplingRuleEntity()

    @JsonClass(generateAdapter = true)
    data class PremiumUsers(@Json(name = "value") val value: Boolean) : SamplingRuleEntity()

    @JsonClass(generateAdapter = true)
    data class Categories(@Json(name = "value") val value: List<NamedEntry>) : SamplingRuleEntity()

    @JsonClass(generateAdapter = true)
    data class Experiments(@Json(name = "value") val value: List<NamedEntry>) : SamplingRuleEntity()

    @JsonClass(generateAdapter = true)
    data class Severity(@Json(name = "value") val value: List<NamedEntry>) : SamplingRuleEntity()

    /**
     * Each nested rule is an object with its own "type", read through the same polymorphic
     * factory.
     */
    @JsonClass(generateAdapter = true)
    data class AndRule(@Json(name = "value") val value: List<SamplingRuleEntity>) : SamplingRuleEntity()

    /**
     * Not a SamplingRuleEntity subclass and has no "type" label; it is read only as an element of
     * those lists.
     */
    @JsonClass(generateAdapter = true)
    data class NamedEntry(
        @Json(name = "name") val name: String,
        @Json(name = "value") val value: Boolean,
    )
}
