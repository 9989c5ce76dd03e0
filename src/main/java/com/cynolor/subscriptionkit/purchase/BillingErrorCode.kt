package com.cynolor.subscriptionkit.purchase

/**
 * Why a billing call failed, as BillingException reports it.
 */
enum class BillingErrorCode {
    API_ERROR,
    BILLING_NOT_READY,
    BILLING_NOT_LOGGED_IN,
    BILLING_NOT_SUPPORTED,
    DEVELOPER_ERROR,
    FEATURE_NOT_SUPPORTED,
    ITEM_ALREADY_OWNED,
    NETWORK_ERROR,
    USER_CANCELLED
}
