/*
 * Instantiates the gp PurchaseErrorMessageProviderFactory, falling back to hw; throws
 * NoBillingException if neither loads.
 */
package com.brivirel.android.billing.abstraction.init.codes.purchase

import com.brivirel.android.billing.abstraction.init.ClassSearcher

class PurchaseErrorMessageProviderFactorySearcher {

    /**
     * Held per instance rather than in a companion, so each searcher allocates its own list.
     */
    private val candidateNames = listOf(
        "com.brivirel.android.billing.gp.init.codes.purchase.PurchaseErrorMessageProviderFactory",
        "com.brivirel.android.billing.hw.init.codes.purchase.PurchaseErrorMessageProviderFactory",
    )

    fun search(): PurchaseErrorMessageProviderFactory {
        return ClassSearcher<PurchaseErrorMessageProviderFactory>().search(candidateNames)
    }
}
