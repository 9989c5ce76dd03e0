/*
 * Two product kinds: one-time purchases and subscriptions.
 */
package com.cynolor.subscriptionkit.purchase;

public enum ProductType { ONE_TIME_PURCHASE, SUBSCRIPTION }
