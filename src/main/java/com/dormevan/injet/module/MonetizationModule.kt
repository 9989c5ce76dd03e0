/*
 * Declares only the Moshi shapes of the products a paywall page reads, and the identifier under
 * which the module is registered.
 */
package com.dormevan.injet.module

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The products a web paywall shows, as the web app reads them. */
abstract class MonetizationModule : InjetModule {
    @JsonClass(generateAdapter = true)
    data class ProductPrice(
        @Json(name = "priceAmount") val priceAmount: Double,
        @Json(name = "currencyCode") val currencyCode: String,
    )

    /**
     * These enums carry no Json names, so Moshi reads and writes the constant names as they stand,
     * such as "MONTH".
     */
    enum class ProductPeriodicityUnit { DAY, WEEK, MONTH, YEAR }

    enum class ProductPeriodicity { DAILY, WEEKLY, MONTHLY, YEARLY }

    enum class PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UP_FRONT }

    /**
     * The length is unit times numberOfUnits: MONTH with 3 is three months. periodicity names the
     * rhythm separately.
     */
    @JsonClass(generateAdapter = true)
    data class ProductPeriod(
        @Json(name = "unit") val unit: ProductPeriodicityUnit,
        @Json(name = "numberOfUnits") val numberOfUnits: Int,
        @Json(name = "periodicity") val periodicity: ProductPeriodicity,
    )

    @JsonClass(generateAdapter = true)
    data class ProductIntroductoryOffer(
        @Json(name = "price") val price: ProductPrice,
        @Json(name = "period") val period: ProductPeriod,
        @Json(name = "paymentMode") val paymentMode: PaymentMode,
    )

    /**
     * introductoryOffer is null when the product has none.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "id") val id: String,
        @Json(name = "price") val price: ProductPrice,
        @Json(name = "subscriptionPeriod") val subscriptionPeriod: ProductPeriod,
        @Json(name = "introductoryOffer") val introductoryOffer: ProductIntroductoryOffer?,
    )

    override fun identifier(): String = "monetization"
}
