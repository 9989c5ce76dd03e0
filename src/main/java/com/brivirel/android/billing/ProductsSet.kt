/*
 * Result of BillingBridge.getProducts, keeping subscriptions and one-time products separate.
 */
package com.brivirel.android.billing

data class ProductsSet(val subscriptions: List<ProductInfo.SubscriptionProductInfo>, val inapps: List<ProductInfo.OneTimeProductInfo>)
