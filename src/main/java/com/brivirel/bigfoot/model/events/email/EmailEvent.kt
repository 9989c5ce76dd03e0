package com.brivirel.bigfoot.model.events.email

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.util.rawData

/**
 * Base [BigFootEvent] for Email-related events.
 *
 * @param name event name.
 * @param screenId screen id.
 * @param custom custom (almost) free attributes.
 */
open class EmailEvent(
    name: String,
    screenId: String? = null,
    custom: Map<String, String> = emptyMap()
) : BigFootEvent(
    name
) {

    /**
     * Screen id.
     */
    val screenId: String? = screenId

    /**
     * Custom free attributes.
     */
    val custom: Map<String, String> = custom

    override val type: BigFootEventType = BigFootEventType.EMAIL

    /**
     * Must stay below the screenId and custom declarations; placed above them, putFields() would
     * read them unassigned.
     */
    init {
        putFields()
    }

    private fun putFields() {
        putNullableString("screen_id", screenId)
        // An empty map adds no custom key at all.
        if (custom.isNotEmpty()) {
            putNullableString("custom", custom.rawData())
        }
    }

    companion object
}
