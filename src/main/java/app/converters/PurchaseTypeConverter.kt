/*
 * Maps PurchaseType to and from its enum name; unknown names throw IllegalArgumentException.
 */
package app.converters

import app.verification.PurchaseType

class PurchaseTypeConverter {
    fun fromName(name: String) = PurchaseType.valueOf(name)

    fun toName(purchaseType: PurchaseType) = purchaseType.name
}
