/*
 * Gets a ResponseCodeDefiner from the gp implementation when present, else the hw one; each search
 * call builds a fresh instance and throws NoBillingException if neither loads.
 */
package com.brivirel.android.billing.abstraction.init.codes

import com.brivirel.android.billing.abstraction.init.ClassSearcher

class ResponseCodeDefinerSearcher {

    companion object {
        private val candidateNames = listOf(
            "com.brivirel.android.billing.gp.init.codes.ResponseCodeDefiner",
            "com.brivirel.android.billing.hw.init.codes.ResponseCodeDefiner",
        )
    }

    fun search(): ResponseCodeDefiner {
        return ClassSearcher<ResponseCodeDefiner>().search(candidateNames)
    }
}
