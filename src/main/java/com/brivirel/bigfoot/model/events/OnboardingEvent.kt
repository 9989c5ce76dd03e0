/*
 * Turns an OnboardingFlow into a BigFootEvent of type ONBOARDING whose name is the flow's name,
 * "started" or "finished". The init block copies the flow's onboarding name, screen id and
 * optional source into the event data under the companion keys. It then adds the custom map as one
 * serialized string under "custom", but only when that map is not empty.
 */
package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.util.rawData

/**
 * Onboarding event.
 *
 * @param flow: Onboarding flow.
 * @param customFields: Custom data. Empty map by default.
 */
class OnboardingEvent(
    val flow: OnboardingFlow,
    val customFields: Map<String, String> = mapOf()
) : BigFootEvent(flow.name) {

    private val eventType = BigFootEventType.ONBOARDING
    override val type: BigFootEventType
        get() = eventType

    init {
        // Both subclasses carry the same three fields, so each branch writes the same three keys.
        when (flow) {
            is OnboardingFlow.Started -> {
                putNullableValue(KEY_ONBOARDING_NAME, flow.onboardingName)
                putNullableValue(KEY_SCREEN_ID, flow.screenId)
                putNullableValue(KEY_SOURCE, flow.source)
            }
            is OnboardingFlow.Finished -> {
                putNullableValue(KEY_ONBOARDING_NAME, flow.onboardingName)
                putNullableValue(KEY_SCREEN_ID, flow.screenId)
                putNullableValue(KEY_SOURCE, flow.source)
            }
        }
        if (customFields.isNotEmpty()) {
            putNullableString(KEY_CUSTOM, customFields.rawData())
        }
    }

    private fun putNullableValue(key: String, value: String?) {
        putNullableString(key, value)
    }

    companion object {
        const val KEY_ONBOARDING_NAME = "onboarding_name"
        const val KEY_SCREEN_ID = "screen_id"
        const val KEY_SOURCE = "source"
        const val KEY_CUSTOM = "custom"
    }

}
