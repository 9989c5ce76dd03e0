/*
 * Maps each purchase outcome to the matching public status. The when has no else branch, so a new
 * PurchaseOutcome case must be added here before this compiles.
 */
package com.dormevan.monopoly.internal

import com.dormevan.monopoly.PurchaseStatus

fun PurchaseOutcome.toPurchaseStatus(): PurchaseStatus =
    when (this) {
        is PurchaseOutcome.Purchased -> PurchaseStatus.PURCHASED
        is PurchaseOutcome.Pending -> PurchaseStatus.PENDING
        // Matched by equality rather than by type check, so UserCancelled must be a single object.
        PurchaseOutcome.UserCancelled -> PurchaseStatus.USER_CANCELLED
    }
