package com.brivirel.bigfoot.model.events.email

/**
 * Email provided [EmailEvent].
 *
 * @param screenId screen id.
 * @param custom custom (almost) free attributes.
 */
class EmailProvidedEvent(
    screenId: String? = null,
    custom: Map<String, String> = emptyMap()
) : EmailEvent(
    name = "provided",
    screenId = screenId,
    custom = custom
) {
    /**
     * Empty, but gives a receiver for companion extension functions.
     */
    companion object
}
