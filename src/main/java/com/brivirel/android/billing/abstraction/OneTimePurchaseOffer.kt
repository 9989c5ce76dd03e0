package com.brivirel.android.billing.abstraction

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * Contains pricing and currency code details for a product. The price is expressed in
 * micro-units, where 1,000,000 micro-units represents one unit of the currency.
 *
 * @param priceAmountMicros Price in micro-units, where 1,000,000 micro-units equal one unit of the
 * currency.
 * @param currencyCode Currency code for price.
 * @param formattedPrice Formatted price of the item, including its currency sign.
 */
public data class OneTimePurchaseOffer(public val priceAmountMicros: Long,
                                       public val currencyCode: String,
                                       public val formattedPrice: String) {

    public val priceValue: String get() = nonPriceCharPattern.matcher(formattedPrice).replaceAll("")

    public val currencySign: String get() = priceCharPattern.matcher(formattedPrice).replaceAll("")

    /**
     * For example, 4990000 micros gives 4.99.
     */
    public val priceAmount: Double get() = priceAmountMicros / 1e6

    public fun formatPrice(value: Double): String {
        // Keeps at most two decimals, rounding away from zero and dropping trailing zeros: 2.001
        // gives "2.01", 3.10 gives "3.1".
        val decimalFormat = DecimalFormat("#.##").apply {
            roundingMode = RoundingMode.UP
        }
        // priceValue is quoted so characters like '.' match literally, and every occurrence in
        // formattedPrice is replaced.
        return formattedPrice.replace(Pattern.quote(priceValue).toRegex(), decimalFormat.format(value))
    }
}
