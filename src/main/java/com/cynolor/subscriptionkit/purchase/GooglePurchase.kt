package com.cynolor.subscriptionkit.purchase

/**
 * Google Play implementation of [Purchase].
 *
 * @param purchaseToken The purchaseToken of the Purchase
 * @param orderId The orderId of the Purchase
 * @param packageName The applicationId from the Manifest of the Purchase
 * @param productId Id that identifies the purchased item
 * @param purchaseTime The time of the Purchase
 */
data class GooglePurchase(
    override val purchaseToken: String,
    override val orderId: String,
    override val packageName: String,
    override val productId: String,
    override val purchaseTime: Long,
    override val purchaseState: State,
    override val autoRenewing: Boolean,
    private var isAcknowledged: Boolean? = null
) : Purchase {

    enum class State(val code: Int) : Purchase.State {
        UNKNOWN(-1),

        UNSPECIFIED_STATE(0),
        PURCHASED(1),
        PENDING(2);

        companion object {
            /**
             * Codes with no match map to UNKNOWN instead of throwing, so fromCode(3) gives
             * UNKNOWN. Codes must stay unique, because find returns the first match.
             */
            fun fromCode(value: Int): State = State.values().find { it.code == value } ?: UNKNOWN
        }

    }
}
