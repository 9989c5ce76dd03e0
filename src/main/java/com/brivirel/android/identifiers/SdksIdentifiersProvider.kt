/*
 * Holds an optional Amplitude-backed provider, which DefaultInitFlow sets, and reads its ids. Each
 * read returns null when no provider is set or when the provider throws.
 */
package com.brivirel.android.identifiers

object SdksIdentifiersProvider {
    var amplitudeIdentifiersProvider: IdentifiersProvider? = null

    val amplitudeDeviceId: String?
        get() {
            val provider = amplitudeIdentifiersProvider ?: return null
            return  runCatching { provider.deviceId() }.getOrNull()
        }

    val amplitudeUserId: String?
        get() {
            val provider = amplitudeIdentifiersProvider ?: return null
            // A null user id becomes an empty string, so null here only means the provider is
            // unset or threw.
            return  runCatching { provider.userId() ?: "" }.getOrNull()
        }
}
