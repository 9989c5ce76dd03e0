/*
 * Models how a price phase repeats as a sealed class with three cases and maps the billing
 * library's integer recurrence mode onto them. A mode of 1 gives InfiniteRecurring, 2 gives
 * FiniteRecurring carrying the cycle count and 3 gives NonRecurring; any other value throws.
 */
package com.dormevan.monopoly.product

import androidx.compose.runtime.internal.StabilityInferred
import com.android.billingclient.api.ProductDetails
import com.squareup.moshi.JsonClass

/**
 * Recurrence mode.
 */
@JsonClass(generateAdapter = true)
public sealed class RecurrenceMode {

    @StabilityInferred(parameters = 0)
    @JsonClass(generateAdapter = true)
    public class InfiniteRecurring : RecurrenceMode() {
        /**
         * Equality is by type alone, so any two instances compare equal; hashCode uses the class
         * so it agrees with this.
         */
        override fun equals(other: Any?): Boolean = (other is InfiniteRecurring)
        override fun hashCode(): Int = InfiniteRecurring::class.java.hashCode()
    }

    @StabilityInferred(parameters = 0)
    @JsonClass(generateAdapter = true)
    public class NonRecurring : RecurrenceMode() {
        override fun equals(other: Any?): Boolean = (other is NonRecurring)
        override fun hashCode(): Int = NonRecurring::class.java.hashCode()
    }

    /**
     * As a data class, two values are equal only when billingCycleCount matches.
     */
    @StabilityInferred(parameters = 0)
    @JsonClass(generateAdapter = true)
    public data class FiniteRecurring(val billingCycleCount: Int) : RecurrenceMode()

    public companion object {

        /**
         * Create RecurrenceMode based on information passed by PricingPhase
         *
         * @param pricingPhase the billing library's pricing phase; its recurrence mode must be 1, 2 or 3
         */
        public fun fromPricingPhase(pricingPhase: ProductDetails.PricingPhase): RecurrenceMode =
            when (pricingPhase.recurrenceMode) {
                // billingCycleCount is read only in this branch; the other modes ignore it.
                2 -> FiniteRecurring(
                    billingCycleCount = pricingPhase.billingCycleCount,
                )

                1 -> InfiniteRecurring()
                3 -> NonRecurring()
                else -> throw IllegalArgumentException("Invalid recurrence mode")
            }
    }
}
