package com.brivirel.android.billing.abstraction.init.codes

/**
 * Tells which of the store's response codes means success.
 */
interface ResponseCodeDefiner {
    fun isOk(responseCode: Int): Boolean
}
