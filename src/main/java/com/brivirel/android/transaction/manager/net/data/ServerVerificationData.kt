package com.brivirel.android.transaction.manager.net.data

/**
 * The data block the server sends with a verification.
 */
interface ServerVerificationData {
    val buyTime: Long
    val active: Boolean
    val orderId: String
    val sharingType: String?
}
