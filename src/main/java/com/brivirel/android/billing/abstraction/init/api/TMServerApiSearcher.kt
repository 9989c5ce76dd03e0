/*
 * Returns the gp TMServerApi implementation if it loads, otherwise the hw one, through
 * ClassSearcher; each search call creates a new instance.
 */
package com.brivirel.android.billing.abstraction.init.api

import com.brivirel.android.billing.abstraction.init.ClassSearcher

class TMServerApiSearcher {

    companion object {
        private val candidateNames = listOf(
            "com.brivirel.android.billing.gp.init.api.TMServerApi",
            "com.brivirel.android.billing.hw.init.api.TMServerApi"
        )
    }

    fun search(): TMServerApi {
        return ClassSearcher<TMServerApi>().search(candidateNames)
    }
}
