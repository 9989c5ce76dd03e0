package com.brivirel.bigfoot.model.events.auth

/**
 * Sign in [AuthEvent].
 *
 * @param authType auth type.
 * @param authId auth id.
 * @param system auth system.
 * @param screenId screen id.
 */
class LogInAuthEvent(
    val authType: AuthType,
    authId: String,
    system: AuthSystem,
    screenId: String? = null
) : AuthEvent(
    authId = authId,
    system = system,
    name = "login",
    screenId = screenId
) {
    /**
     * Custom types store their own string here, "custom" by default; Email stores "email".
     */
    init {
        putNullableString(KEY_AUTH_TYPE, authType.name)
    }
}
