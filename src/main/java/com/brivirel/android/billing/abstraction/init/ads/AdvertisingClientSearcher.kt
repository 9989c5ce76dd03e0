/*
 * Instantiates the gp AdvertisingClient, else the hw one; throws NoBillingException if neither
 * loads.
 */
package com.brivirel.android.billing.abstraction.init.ads

import com.brivirel.android.billing.abstraction.init.ClassSearcher

class AdvertisingClientSearcher {

    companion object {
        /**
         * List order sets precedence when both classes are present.
         */
        private val candidateNames = listOf(
            "com.brivirel.android.billing.gp.init.ads.AdvertisingClient",
            "com.brivirel.android.billing.hw.init.ads.AdvertisingClient",
        )
    }

    fun search(): AdvertisingClient {
        return ClassSearcher<AdvertisingClient>().search(candidateNames)
    }
}
