/*
 * Purchase outcomes: OK plus nine other codes naming why a purchase did not complete.
 */
package com.cynolor.subscriptionkit.purchase;

public enum PurchaseResult {
    OK,
    USER_CANCELLED,
    BILLING_NOT_SUPPORTED,
    FEATURE_NOT_SUPPORTED,
    BILLING_NOT_READY,
    BILLING_NOT_LOGGED_IN,
    ITEM_ALREADY_OWNED,
    DEVELOPER_ERROR,
    API_ERROR,
    NETWORK_ERROR
}
