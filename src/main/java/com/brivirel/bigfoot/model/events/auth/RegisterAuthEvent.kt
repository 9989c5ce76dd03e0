package com.brivirel.bigfoot.model.events.auth

/**
 * Sign up [AuthEvent].
 *
 * @param authType auth type.
 * @param authId auth id.
 * @param system auth system.
 * @param screenId screen id.
 */
class RegisterAuthEvent(
    val authType: AuthType,
    authId: String,
    system: AuthSystem,
    screenId: String? = null
) : AuthEvent(
    authId = authId,
    system = system,
    name = "register",
    screenId = screenId
) {
    /**
     * Runs after the AuthEvent init, so auth_type is added after auth_id, system and screen_id.
     */
    init {
        putNullableString(KEY_AUTH_TYPE, authType.name)
    }
}
