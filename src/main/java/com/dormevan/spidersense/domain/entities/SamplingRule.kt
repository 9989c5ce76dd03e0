/*
 * Domain sampling rules: plain flags for standard, spooner and premium-user events, name-keyed
 * lists for categories, experiments and severity, and AndRule nesting others.
 */
package com.dormevan.spidersense.domain.entities

internal sealed interface SamplingRule {
    data class Standard(val shouldSendEvent: Boolean) : SamplingRule
    data class Spooners(val shouldSendEvent: Boolean) : SamplingRule
    data class PremiumUsers(val shouldSendEvent: Boolean) : SamplingRule
    data class Categories(val entries: List<NamedEntry>) : SamplingRule
    data class Experiments(val entries: List<NamedEntry>) : SamplingRule
    data class Severity(val entries: List<NamedEntry>) : SamplingRule
    /**
     * NamedEntry is not a SamplingRule itself; it appears only inside the list rules.
     */
    data class NamedEntry(val name: String, val shouldSendEvent: Boolean)
    data class AndRule(val rules: List<SamplingRule>) : SamplingRule
}
