/*
 * Adapts Huawei's advertising-identifier service to the billing abstraction. Each method fetches
 * the advertising-id info anew and lets any IOException from that lookup reach the caller.
 */
package com.brivirel.android.billing.hw.init.ads

import android.content.Context
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import java.io.IOException

class AdvertisingClient : com.brivirel.android.billing.abstraction.init.ads.AdvertisingClient {

    @Throws(IOException::class)
    override fun getId(context: Context): String = AdvertisingIdClient.getAdvertisingIdInfo(context).id

    @Throws(IOException::class)
    override fun isLimitAdTrackingEnabled(context: Context): Boolean = AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
}
