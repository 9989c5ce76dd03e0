package com.brivirel.android.verification.data

import androidx.annotation.Keep

/**
 * Outcome of verifying a purchase with the transaction server.
 */
@Keep
enum class Status {
    VALID,
    INVALID,
    CANNOT_VERIFY
}
