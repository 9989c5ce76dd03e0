/*
 * Holds a serializable snapshot of a Huawei in-app purchase in the shared Purchase shape. The
 * secondary constructor copies fields from the SDK's InAppPurchaseData. It converts the integer
 * purchase state through the nested enum, so codes it does not recognise still produce a valid
 * state.
 */
package com.cynolor.subscriptionkit.purchase

import com.huawei.hms.iap.entity.InAppPurchaseData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HuaweiPurchase(
    val subscriptionId: String,
    override val purchaseToken: String,
    override val orderId: String,
    override val packageName: String,
    override val productId: String,
    override val purchaseTime: Long,
    override val purchaseState: PurchaseState,
    override val autoRenewing: Boolean,
) : Purchase {

    /**
     * Copies each field one to one, renaming orderID to orderId.
     */
    constructor(inAppPurchaseData: InAppPurchaseData) : this(
        subscriptionId = inAppPurchaseData.subscriptionId,
        purchaseToken = inAppPurchaseData.purchaseToken,
        orderId = inAppPurchaseData.orderID,
        packageName = inAppPurchaseData.packageName,
        productId = inAppPurchaseData.productId,
        purchaseTime = inAppPurchaseData.purchaseTime,
        purchaseState = PurchaseState.fromCode(inAppPurchaseData.purchaseState),
        autoRenewing = inAppPurchaseData.isAutoRenewing,
    )

    /**
     * Gives the enum an explicit serial name for kotlinx serialization.
     */
    @SerialName("com.cynolor.subscriptionkit.purchase.HuaweiPurchase.State")
    enum class PurchaseState(val code: Int) : Purchase.State {
        UNKNOWN(-1),

        INITIALIZED(0),

        PURCHASED(1),

        CANCELED(2),

        REFUNDED(3),
        ;

        companion object {
            /**
             * Returns the first entry whose code matches and falls back to UNKNOWN. For example,
             * code 1 gives PURCHASED, while code 7 matches nothing and gives UNKNOWN.
             */
            fun fromCode(code: Int) =
                values().firstOrNull {
                    it.code == code
                } ?: UNKNOWN
        }
    }
}
