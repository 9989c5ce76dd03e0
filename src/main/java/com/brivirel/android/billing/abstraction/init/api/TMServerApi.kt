package com.brivirel.android.billing.abstraction.init.api

/**
 * The store's paths on the transaction server, relative to its base url.
 */
interface TMServerApi {
    val verifyMethod: String
    val trackMethod: String
}
