package com.brivirel.bigfoot.model.events.email

import com.brivirel.bigfoot.util.lowerCased

/**
 * Email subscription status changed [EmailEvent].
 *
 * @param status email subscription status.
 * @param screenId screen id.
 * @param custom custom (almost) free attributes.
 */
class EmailSubscriptionChangedEvent(
    val status: EmailSubscriptionStatus,
    screenId: String? = null,
    custom: Map<String, String> = emptyMap()
) : EmailEvent(
    name = "subscription_provided",
    screenId = screenId,
    custom = custom
) {
    /**
     * Runs after the EmailEvent init; the event name stays subscription_provided whatever the
     * status, so only state varies.
     */
    init {
        putNullableString("state", status.lowerCased())
    }

    companion object
}
