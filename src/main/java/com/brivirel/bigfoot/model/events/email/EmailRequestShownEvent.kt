package com.brivirel.bigfoot.model.events.email

/**
 * Email request shown [EmailEvent].
 *
 * @param screenId screen id.
 * @param custom custom (almost) free attributes.
 */
class EmailRequestShownEvent(
    screenId: String? = null,
    custom: Map<String, String> = emptyMap()
) : EmailEvent(
    name = "request_shown",
    screenId = screenId,
    custom = custom
) {
    /**
     * Kept empty so extensions can be declared on EmailRequestShownEvent.Companion.
     */
    companion object
}
