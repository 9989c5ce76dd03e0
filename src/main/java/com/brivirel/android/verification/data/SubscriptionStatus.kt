package com.brivirel.android.verification.data

import androidx.annotation.Keep

/**
 * State of a verified subscription as the transaction server reports it.
 */
@Keep
enum class SubscriptionStatus {
    ACTIVE,
    ON_GRACE,
    ON_HOLD,
    ON_PAUSE,
    CANCELLED
}
