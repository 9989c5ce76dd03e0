/*
 * Reads the device advertising ID through Google Play services and turns it into an AdData result,
 * folding every failure path into Unavailable.
 */
package com.moloco.sdk.internal.services

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal class AdDataServiceImpl(private val context: Context) : AdDataService {
    override fun advertisingData(): AdData {
        return runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .getOrNull()?.let {
                // When limit ad tracking is on, the ID is withheld.
                if (it.isLimitAdTrackingEnabled) {
                    AdData.Unavailable
                } else {
                    // A null ID yields null, which the outer elvis turns into Unavailable.
                    it.id?.let { advertisingId ->
                        AdData.Available(advertisingId)
                    }
                }
            } ?: AdData.Unavailable
    }
}
