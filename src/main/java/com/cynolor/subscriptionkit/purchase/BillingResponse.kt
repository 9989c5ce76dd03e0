package com.cynolor.subscriptionkit.purchase

/**
 * A store's answer to a billing call: its response code and the store's own message, which
 * StoreException.fromBillingResponse turns into the matching StoreException.
 */
class BillingResponse(val code: Int, val message: String?)
