package com.brivirel.bigfoot.model.events.auth

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType

/**
 * Base [BigFootEvent] for authentication events.
 *
 * @param authId auth id.
 * @param system auth system.
 * @param screenId screen id.
 */
open class AuthEvent(
    val authId: String,
    val system: AuthSystem,
    name: String,
    val screenId: String? = null
) : BigFootEvent(name) {
    /**
     * Assigned before the init block below runs, so type is already set when putFields() is
     * called.
     */
    override val type: BigFootEventType = BigFootEventType.AUTH

    init {
        // Runs in the base constructor before any subclass init, so subclass fields such as
        // auth_type are added after these.
        putFields()
    }

    private fun putFields() {
        putNullableString("auth_id", authId)
        putNullableString("system", system.name)
        putNullableString("screen_id", screenId)
    }

    companion object {
        const val KEY_AUTH_TYPE = "auth_type"
    }
}
