package com.brivirel.bigfoot.model.events.auth

/**
 * Account deletion [AuthEvent].
 *
 * @param authId auth id.
 * @param system auth system.
 * @param screenId screen id.
 */
class AccountDeletionAuthEvent(
    authId: String,
    system: AuthSystem,
    screenId: String? = null
) : AuthEvent(
    authId = authId,
    system = system,
    name = "account_deletion",
    screenId = screenId
)
