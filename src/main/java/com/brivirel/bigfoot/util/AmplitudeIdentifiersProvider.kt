/*
 * Reads the Amplitude device and user ids from SdksIdentifiersProvider on each call, passing null
 * through unchanged.
 */
package com.brivirel.bigfoot.util

import com.brivirel.android.identifiers.SdksIdentifiersProvider

internal class AmplitudeIdentifiersProvider {

    fun deviceId(): String? {
        return SdksIdentifiersProvider.amplitudeDeviceId
    }

    fun userId(): String? {
        return SdksIdentifiersProvider.amplitudeUserId
    }

}
