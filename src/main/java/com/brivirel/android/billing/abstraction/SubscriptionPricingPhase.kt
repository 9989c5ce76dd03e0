package com.brivirel.android.billing.abstraction

import com.brivirel.android.verification.data.Period
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * Class that represents a pricing phase of a subscription.
 *
 * @property priceAmountMicros price for the billing cycle of this pricing phase, in micros.
 * @property currencyCode code for the currency.
 * @property formattedPrice formatted [priceAmountMicros], including its currency sign.
 * @property billingPeriod billing period.
 * @property billingCycleCount number of cycles this pricing phase covers.
 * @property recurrenceMode recurrence mode of this pricing phase.
 */
data class SubscriptionPricingPhase(
    val priceAmountMicros: Long,
    val currencyCode: String,
    val formattedPrice: String,
    val billingPeriod: Period,
    val billingCycleCount: Int,
    val recurrenceMode: RecurrenceMode
) {

    val periodInDays: Int
        get() = billingPeriod.totalDays.duration

    val priceAmount: Double
        get() = priceAmountMicros.toDouble() / 1e6

    val priceValue: String
        get() = nonPriceCharPattern.matcher(formattedPrice).replaceAll("")

    fun getPriceValueForPeriod(durationInDays: Int): Double =
        priceAmount * durationInDays.toDouble() / periodInDays

    val currencySign: String
        get() = priceCharPattern.matcher(formattedPrice).replaceAll("")

    fun formatPrice(value: Double): String {
        val price = priceValue
        val format = DecimalFormat("#.##").apply { roundingMode = RoundingMode.UP }
        // The numeric part is matched literally, so its dot is no wildcard; the replacement is
        // rounded up to two decimals.
        return Regex(Pattern.quote(price)).replace(formattedPrice, format.format(value))
    }

    /**
     * Calculates discount in percentage between current offer and [dstPricingPhase].
     *
     * @param dstPricingPhase price phase to calculate difference.
     * @return discount as a non-negative [Int] value, relative to the more expensive of the two phases.
     */
    fun getDiscountPercent(dstPricingPhase: SubscriptionPricingPhase): Int {
        // Both phases are scaled to the longer period. For example, 10 per 30 days against 60 per
        // 360 days compares 120 with 60 over 360 days, giving a 50% discount.
        val refDuration = billingPeriod.totalDays.duration.let {
            val maxDuration = dstPricingPhase.billingPeriod.totalDays.duration
            if (maxDuration > it) maxDuration else it
        }

        val refPrice = getPriceValueForPeriod(refDuration)
        val dstPrice = dstPricingPhase.getPriceValueForPeriod(refDuration)
        // Dividing by the higher price keeps the result within 0..100, and toInt truncates, so
        // 49.9 becomes 49.
        return if (refPrice > dstPrice) ((refPrice - dstPrice) * 100 / refPrice).toInt() else
            ((dstPrice - refPrice) * 100 / dstPrice).toInt()
    }

    enum class RecurrenceMode {
        INFINITE_RECURRING,
        FINITE_RECURRING,
        NON_RECURRING
    }
}
