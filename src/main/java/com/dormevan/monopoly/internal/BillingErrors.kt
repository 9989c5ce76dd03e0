/*
 * Converts a billing client error into a PurchaseError, using its code's name and prefixing its
 * message.
 */
package com.dormevan.monopoly.internal

import com.dormevan.monopoly.PurchaseError

internal fun BillingClientError.toPurchaseError(): PurchaseError =
    PurchaseError(
        this.code.name,
        "A billing client error occurred: ${this.message}",
    )
