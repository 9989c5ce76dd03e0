package com.brivirel.android.verification.data

/**
 * Purchase details the server returns with a verification.
 */
interface VerificationData {
    val buyTime: Long
    val orderId: String
    val sharingType: String?
}
