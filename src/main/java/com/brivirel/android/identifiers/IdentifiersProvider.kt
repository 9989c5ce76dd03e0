/*
 * A contract that exposes a device id that is never null and a user id that may be null.
 */
package com.brivirel.android.identifiers

interface IdentifiersProvider {
    fun deviceId(): String
    fun userId(): String?
}
