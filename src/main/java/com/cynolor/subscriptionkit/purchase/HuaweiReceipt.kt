/*
 * Serializable receipt for a Huawei purchase, registered under the serial name huawei. It carries
 * the purchase token, package name and subscription id, with JSON keys set by SerialName.
 */
package com.cynolor.subscriptionkit.purchase

import com.huawei.hms.iap.entity.InAppPurchaseData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("huawei")
class HuaweiReceipt private constructor(
    @SerialName("purchase_source")
    private val purchaseSource: Receipt.Source,
    override val token: String,
    @SerialName("package")
    val packageName: String,
    @SerialName("subscription_id")
    val subscriptionId: String,
) : Receipt {

    /**
     * Both public constructors fix the source to HUAWEI, and the primary constructor stays
     * private.
     */
    constructor(purchase: InAppPurchaseData) : this(
        Receipt.Source.HUAWEI,
        purchase.purchaseToken,
        purchase.packageName,
        purchase.subscriptionId
    )

    constructor(purchase: HuaweiPurchase) : this(
        Receipt.Source.HUAWEI,
        purchase.purchaseToken,
        purchase.packageName,
        purchase.subscriptionId
    )

    /**
     * Exposes the private source field through the interface's property.
     */
    override val purchase_source: Receipt.Source
        get() = purchaseSource
}
