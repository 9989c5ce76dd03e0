package com.brivirel.bigfoot.model.events.auth

/**
 * Sign out [AuthEvent].
 *
 * @param authId auth id.
 * @param system auth system.
 * @param screenId screen id.
 */
class LogoutAuthEvent(
    authId: String,
    system: AuthSystem,
    screenId: String? = null
) : AuthEvent(
    authId = authId,
    system = system,
    name = "logout",
    screenId = screenId
)
