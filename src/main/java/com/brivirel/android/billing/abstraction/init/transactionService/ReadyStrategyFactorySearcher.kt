/*
 * Loads the gp ReadyStrategyFactory when present, else the hw one, each call creating a new
 * instance; if neither class can be instantiated, search throws NoBillingException.
 */
package com.brivirel.android.billing.abstraction.init.transactionService

import com.brivirel.android.billing.abstraction.init.ClassSearcher

class ReadyStrategyFactorySearcher {

    companion object {
        private val candidateNames = listOf(
            "com.brivirel.android.billing.gp.init.transactionService.ReadyStrategyFactory",
            "com.brivirel.android.billing.hw.init.transactionService.ReadyStrategyFactory",
        )
    }

    fun search(): ReadyStrategyFactory {
        return ClassSearcher<ReadyStrategyFactory>().search(candidateNames)
    }
}
