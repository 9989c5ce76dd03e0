/*
 * Lets Moshi turn rule objects into SamplingRuleEntity subclasses by the string in each object's
 * "type" key.
 */
package com.dormevan.spidersense.domain.network.adapters

import com.dormevan.spidersense.domain.network.entities.sampling.SamplingRuleEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/** Reads and writes the kinds of [SamplingRuleEntity] by their "type" label. */
internal object SettingsAdapters {
    /**
     * Only a Moshi that has this factory can read the abstract SamplingRuleEntity, including the
     * rules nested in an AndRule. With no default value set, a label not listed here makes reading
     * fail with a JsonDataException.
     */
    val adapterFactory: JsonAdapter.Factory =
        PolymorphicJsonAdapterFactory.of(SamplingRuleEntity::class.java, "type")
            .withSubtype(SamplingRuleEntity.Standard::class.java, "standard")
            .withSubtype(SamplingRuleEntity.Spooners::class.java, "spooners")
            .withSubtype(SamplingRuleEntity.PremiumUsers::class.java, "premium_users")
            .withSubtype(SamplingRuleEntity.Categories::class.java, "categories")
            .withSubtype(SamplingRuleEntity.Experiments::class.java, "experiments")
            .withSubtype(SamplingRuleEntity.Severity::class.java, "severity")
            .withSubtype(SamplingRuleEntity.AndRule::class.java, "and")
}
