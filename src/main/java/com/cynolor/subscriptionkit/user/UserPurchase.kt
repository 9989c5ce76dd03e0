/*
 * UserPurchase holds one purchase record, read and written through kotlinx.serialization under
 * snake_case wire names. Its equality looks only at bundle and product ids. The nested enums map
 * status strings and payment codes back to constants. The list extension keeps the purchases that
 * are still live at the current clock and returns the one with the latest expiry.
 */
package com.cynolor.subscriptionkit.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPurchase(
    @SerialName("is_trial_period")
    val isTrialPeriod: Boolean?,
    @SerialName("original_transaction_id")
    val originalTransactionId: String?,
    @SerialName("product_id")
    val productId: String,
    @SerialName("transaction_id")
    val transactionId: String?,
    @SerialName("expires_date_ms")
    val expiresDateMs: Long?,
    @SerialName("bundle_id")
    val bundleId: String?,
    @SerialName("sub_status")
    val subscriptionStatus: SubscriptionStatus? = null,
    @SerialName("auto_resume_ms")
    val autoResumeMs: Long? = 0
) {
    @Serializable
    enum class SubscriptionStatus(val status: String) {
        TRIAL("TRIAL"),
        ACTIVE("ACTIVE"),
        GRACE_PERIOD("GRACE_PERIOD"),
        HOLD("HOLD"),
        EXPIRED("EXPIRED"),
        PAUSED("PAUSED");

        companion object {
            fun from(value: String?): SubscriptionStatus? {
                // Any string that matches no status, and a null value, gives null.
                return values().find { e -> e.status == value }
            }
        }
    }

    @Serializable(with = PaymentStateSerializer::class)
    enum class PaymentState(override val code: Int) : CodedEnum {
        PENDING(0),
        RECEIVED(1),
        FREE_TRIAL(2);

        companion object {
            fun from(value: Int?): PaymentState? {
                // A null code matches nothing, so it gives null just as an unknown code does.
                return values().find { e -> value != null && e.code == value }
            }
        }
    }

    object PaymentStateSerializer : NamedEnumSerializer<PaymentState>(
        name = "PaymentState",
        values = PaymentState.values(),
        names = PaymentState.values().toSerialNames()
    )

    // Two purchases are equal when they share bundle and product id
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as UserPurchase

        if (bundleId != other.bundleId) return false
        if (productId != other.productId) return false

        return true
    }

    override fun hashCode(): Int {
        // Only productId is hashed, which stays consistent with equals: purchases that differ only
        // in bundleId share a hash.
        return productId.hashCode()
    }

    override fun toString(): String {
        return "UserPurchase(isTrialPeriod=$isTrialPeriod, originalTransactionId=$originalTransactionId, productId=$productId, transactionId=$transactionId, expiresDateMs=$expiresDateMs, bundleId=$bundleId, subscriptionStatus=$subscriptionStatus, autoResumeMs=$autoResumeMs)"
    }
}

val List<UserPurchase>.latestActivePurchase: UserPurchase?
    get() {
        // A purchase is kept if it is ACTIVE, or if it has an expiry that has not yet passed. For
        // example, EXPIRED with a future expiresDateMs is kept, while a null status with a null
        // expiry is dropped.
        val currActive = filter { !(it.subscriptionStatus != UserPurchase.SubscriptionStatus.ACTIVE && (it.expiresDateMs == null || it.isExpired(System.currentTimeMillis()))) }
        // The fold keeps the largest expiresDateMs, treating null as 0. On a tie the earlier item
        // stays, and an empty list gives null.
        return currActive
            .firstOrNull()
            ?.let { startValue ->
                currActive.fold(startValue) { acc, item -> if ((acc.expiresDateMs
                        ?: 0) < (item.expiresDateMs ?: 0)) item else acc }
            }
    }

fun UserPurchase.isExpired(purgeDate: Long): Boolean {
    // A missing expiry never counts as expired.
    val expiresDateMs = expiresDateMs ?: return false
    // The comparison is strict, so a purgeDate equal to expiresDateMs is not yet expired.
    return purgeDate > expiresDateMs
}
