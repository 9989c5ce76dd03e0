package com.dormevan.monopoly

/** Where a purchase was started: the paywall's source and whether it is the user's first paywall. */
data class PurchaseParams(
    val sourceId: String,
    val isFirstPaywall: Boolean,
)

/** How a purchase flow ended when the store answered. */
enum class PurchaseStatus { PURCHASED, PENDING, USER_CANCELLED }

/** What a restore found in the store. */
enum class RestoreResult { RESTORED, NOTHING_TO_RESTORE, CONNECTION_ERROR }

/** A store error: the name of the store's response code and a message. */
data class PurchaseError(
    val errorCode: String,
    val message: String,
)
