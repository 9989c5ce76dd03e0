// Stands in for the Moloco SDK's audio service interface (com.moloco.sdk, not served).
package com.moloco.sdk.internal.services

internal interface AudioService {
    fun isMediaVolumeOnMute(): Boolean
}
