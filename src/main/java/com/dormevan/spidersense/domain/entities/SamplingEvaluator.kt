package com.dormevan.spidersense.domain.entities

/**
 * Decides whether an event is sent. Each rule either applies to the event and says send or
 * drop, or does not apply; the last rule that applies decides, and with none the event is sent.
 */
internal class SamplingEvaluator(
    private val isSpooner: Boolean,
    private val isPremium: Boolean,
    private val experiments: Set<String>,
) {
    fun shouldSend(rules: List<SamplingRule>, event: CompleteDebugEvent): Boolean =
        rules.mapNotNull { decide(it, event) }.lastOrNull() ?: true

    private fun decide(rule: SamplingRule, event: CompleteDebugEvent): Boolean? = when (rule) {
        is SamplingRule.Standard -> rule.shouldSendEvent
        is SamplingRule.Spooners -> rule.shouldSendEvent.takeIf { isSpooner }
        is SamplingRule.PremiumUsers -> rule.shouldSendEvent.takeIf { isPremium }
        is SamplingRule.Categories -> rule.entries.lastOrNull { it.name in event.categories }?.shouldSendEvent
        is SamplingRule.Experiments -> rule.entries.lastOrNull { it.name in experiments }?.shouldSendEvent
        is SamplingRule.Severity ->
            rule.entries.lastOrNull { it.name.equals(event.severity, ignoreCase = true) }?.shouldSendEvent
        is SamplingRule.AndRule -> {
            val decisions = rule.rules.map { decide(it, event) }
            if (decisions.isEmpty() || decisions.any { it == null }) null else decisions.all { it == true }
        }
    }
}
