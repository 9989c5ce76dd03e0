/*
 * Reads the device's advertising ID and ad-tracking preference through Google Play services. It
 * passes on the exceptions raised when the services are missing or need repair, or when the lookup
 * fails at I/O.
 */
package com.brivirel.android.billing.gp.init.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

class AdvertisingClient : com.brivirel.android.billing.abstraction.init.ads.AdvertisingClient {

    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    /**
     * Each call does a fresh lookup, which blocks, so call it off the main thread; the ID may be
     * null.
     */
    override fun getId(context: Context): String? {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).id
    }

    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    /**
     * Does its own lookup separate from getId, so the two results come from different calls.
     */
    override fun isLimitAdTrackingEnabled(context: Context): Boolean {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
    }

}
