package com.cynolor.subscriptionkit.user

/**
 * The licence a user holds. FREE unless a valid purchase says otherwise.
 */
enum class UserLicense {
    FREE,
    PRO,
    LEGACY_PREMIUM
}
