package com.brivirel.bigfoot.model.events.auth

/**
 * Auth method.
 *
 * Set of auth methods.
 */
sealed class AuthType(val name: String) {

    /**
     * Any custom user-defined auth method.
     */
    class Custom(type: String = "custom") : AuthType(type)

    /**
     * Authentication by email.
     */
    object Email : AuthType("email")

    /**
     * Authentication via Facebook Account.
     */
    object Facebook : AuthType("facebook")

    /**
     * Authentication via Google Account.
     */
    object Google : AuthType("google")
}
