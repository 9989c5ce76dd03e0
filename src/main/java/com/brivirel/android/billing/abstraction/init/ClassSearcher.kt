/*
 * Returns an instance of the first listed class that loads and constructs without error.
 */
package com.brivirel.android.billing.abstraction.init

import timber.log.Timber

class ClassSearcher<T> {

    fun search(names: List<String>): T {
        for (name in names) {
            try {
                return Class.forName(name).newInstance() as T
            } catch (e: Exception) {
                Timber.d("No $name class founded")
            }
        }
        // Every name failed, or the list was empty.
        val e = NoBillingException()
        Timber.e(e)
        throw e
    }
}
