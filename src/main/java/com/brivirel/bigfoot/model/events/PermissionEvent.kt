package com.brivirel.bigfoot.model.events

/**
 * Permission event.
 *
 * @param permission: Permission name.
 * @param granted: Grant status.
 * @param screenId: Id of current screen.
 */
class PermissionEvent(
    val permission: String,
    val granted: Boolean,
    val screenId: String? = null
) : BigFootEvent("change") {

    private val eventType = BigFootEventType.PERMISSION
    override val type: BigFootEventType
        get() = eventType

    /**
     * Maps the flag to the sent value: true gives "granted" and false gives "denied".
     */
    val state: String = if (granted) STATE_GRANTED else STATE_DENIED

    /**
     * screenId may be null when the caller omits it. It is passed on as is.
     */
    init {
        putNullableString("permission", permission)
        putNullableString("state", state)
        putNullableString("screen_id", screenId)
    }

    companion object {
        const val STATE_GRANTED = "granted"
        const val STATE_DENIED = "denied"
    }

}
