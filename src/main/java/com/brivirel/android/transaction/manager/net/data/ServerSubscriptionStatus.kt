package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

/**
 * Subscription state as the server sends it, mapped one to one to SubscriptionStatus.
 */
@Keep
enum class ServerSubscriptionStatus {
    ACTIVE,
    ON_GRACE,
    ON_HOLD,
    ON_PAUSE,
    CANCELLED
}
