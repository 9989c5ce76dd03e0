/*
 * Tells in-app purchases apart from subscriptions in PurchaseData.
 */
package com.brivirel.android.transaction.manager.model.data

enum class PurchaseType {
    INAPP, SUBSCRIPTION
}
