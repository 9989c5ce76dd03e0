/*
 * Separates products bought once from recurring subscriptions.
 */
package com.cynolor.subscriptionkit.purchase

enum class ProductType  {
    ONE_TIME_PURCHASE, SUBSCRIPTION
}
