package com.cynolor.subscriptionkit.purchase

/**
 * Why a billing call failed, as BillingException reports it.
 */
enum class BillingErrorCode {
    API_ERROR,
    BILLING_NOT_LOGGED_IN,
    BILLING_NOT_SUPPORTED,
    DEVELOPER_ERROR,
    ITEM_ALREADY_OWNED,
    USER_CANCELLED
}
