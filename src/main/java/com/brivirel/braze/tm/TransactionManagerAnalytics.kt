/*
 * Passes the user's email to TransactionManagerExtension; runCatching discards any exception that
 * call throws, so callers never see it.
 */
package com.brivirel.braze.tm

import com.brivirel.android.transaction.manager.util.TransactionManagerExtension

class TransactionManagerAnalytics {

    /**
     * @param email user's email
     */
    fun provideEmail(email: String) {
        runCatching { TransactionManagerExtension.setEmail(email) }
    }
}
