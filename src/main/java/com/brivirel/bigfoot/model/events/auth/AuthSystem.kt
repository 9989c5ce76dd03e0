package com.brivirel.bigfoot.model.events.auth

/**
 * Auth system.
 *
 * Set of auth systems.
 */
sealed class AuthSystem(val name: String) {

    /**
     * Custom user-defined auth system.
     */
    class Custom(system: String = "custom") : AuthSystem(system)

    /**
     * Mosaic auth system.
     */
    object MosaicAuth : AuthSystem("mosaic auth")
}
