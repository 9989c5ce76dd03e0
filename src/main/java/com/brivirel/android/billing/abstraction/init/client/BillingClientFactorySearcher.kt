/*
 * Picks a BillingClientFactory implementation by class name; both names are public constants,
 * usable outside this class as well as in the candidate list.
 */
package com.brivirel.android.billing.abstraction.init.client

import com.brivirel.android.billing.abstraction.init.ClassSearcher

class BillingClientFactorySearcher {

    companion object {

        const val GooglePlayBillingClient: String =
            "com.brivirel.android.billing.gp.init.client.GooglePlayBillingClientFactory"
        const val HuaweiBillingClient: String =
            "com.brivirel.android.billing.hw.init.client.HuaweiBillingClientFactory"

        /**
         * Google Play is tried first; NoBillingException is thrown if neither factory class can be
         * instantiated.
         */
        private val candidateNames = listOf(
            GooglePlayBillingClient,
            HuaweiBillingClient,
        )
    }

    fun search(): BillingClientFactory {
        return ClassSearcher<BillingClientFactory>().search(candidateNames)
    }
}
