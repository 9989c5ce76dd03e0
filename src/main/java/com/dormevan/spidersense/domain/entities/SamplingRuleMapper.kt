/*
 * Converts network sampling rule entities into domain SamplingRule values one-for-one, keeping
 * list order and renaming each entity's value to shouldSendEvent or entries.
 */
package com.dormevan.spidersense.domain.entities

import com.dormevan.spidersense.domain.network.entities.sampling.SamplingRuleEntity

/**
 * The when has no else branch, so a new SamplingRuleEntity subtype will not compile until it gets
 * a branch here.
 */
internal fun List<SamplingRuleEntity>.toSamplingRules(): List<SamplingRule> =
    this.map { entity ->
        when (entity) {
            is SamplingRuleEntity.Spooners -> SamplingRule.Spooners(shouldSendEvent = entity.value)
            is SamplingRuleEntity.PremiumUsers -> SamplingRule.PremiumUsers(shouldSendEvent = entity.value)
            is SamplingRuleEntity.Categories -> SamplingRule.Categories(
                entries = entity.value.toNamedEntries(),
            )
            is SamplingRuleEntity.Experiments -> SamplingRule.Experiments(entries = entity.value.toNamedEntries())
            is SamplingRuleEntity.Severity -> SamplingRule.Severity(entries = entity.value.toNamedEntries())
            is SamplingRuleEntity.AndRule -> SamplingRule.AndRule(
                rules = entity.value.toSamplingRules(),
            )
            is SamplingRuleEntity.Standard -> SamplingRule.Standard(
                shouldSendEvent = entity.value,
            )
        }
    }

private fun List<SamplingRuleEntity.NamedEntry>.toNamedEntries(): List<SamplingRule.NamedEntry> =
    this.map { SamplingRule.NamedEntry(name = it.name, shouldSendEvent = it.value) }
