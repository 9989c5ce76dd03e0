package com.brivirel.android.billing.abstraction.init.ads

import android.content.Context

/**
 * The store's advertising id service, found by [AdvertisingClientSearcher].
 */
interface AdvertisingClient {
    fun getId(context: Context): String?

    fun isLimitAdTrackingEnabled(context: Context): Boolean
}
