/*
 * Sends offer-screen and purchase analytics events to BigFootBillingSeries, tagging each with one
 * Series whose id and params the chained with* methods set. offerType decides which pair of events
 * offerShown and offerClosed send: offer events for DEFAULT, reactivation events for
 * CANCEL_SURVEY. purchaseStarted stores the product sku, and validation depends on it. Until a
 * purchase has started, validation returns false and sends nothing. For a VALID result, the stored
 * sku must also appear among the verified purchases.
 */
package com.brivirel.android.bigfoot.offer

import androidx.annotation.Keep
import com.brivirel.android.bigfoot.toBigFootUser
import com.brivirel.android.bigfoot.toValidation
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.VerificationResult
import com.brivirel.bigfoot.BigFootBillingSeries
import com.brivirel.bigfoot.model.events.PurchaseFlow
import com.brivirel.bigfoot.model.events.validation.BigFootBillingUser
import com.brivirel.bigfoot.model.series.Series
import com.brivirel.bigfoot.model.series.SeriesType
import org.json.JSONException
import java.util.UUID

@Keep
class BigFootOfferContextHolder {

    /**
     * Starts as DEFAULT, so shown and closed events go to the plain offer events until withType
     * changes it.
     */
    var offerType: OfferScreenType = OfferScreenType.DEFAULT
    /**
     * Each holder starts with a random UUID id of type OFFER, and every event below is sent with
     * this series.
     */
    var series: Series = Series(UUID.randomUUID().toString(), SeriesType.OFFER)

    /**
     * Only purchaseStarted sets this. While it is null, validation sends nothing and returns
     * false.
     */
    private var productId: String? = null

    /**
     * Returns true when any verified in-app purchase or subscription has the stored sku as its
     * productId. Missing lists count as no match.
     */
    private fun checkResult(result: VerificationResult): Boolean {
        val inApp =
            result.purchasesVerification?.inapps?.firstOrNull { it.productId == productId }
        val sub =
            result.purchasesVerification?.subscriptions?.firstOrNull { it.productId == productId }
        return inApp != null || sub != null
    }

    fun offerClosed(screenId: String, source: String) =
        when (offerType) {
            OfferScreenType.DEFAULT -> BigFootBillingSeries.offerClosed(
                screenId,
                source,
                series
            )
            OfferScreenType.CANCEL_SURVEY -> BigFootBillingSeries.reactivationClosed(
                screenId,
                source,
                series
            )
            else -> {}
        }

    fun offerShown(screenId: String, source: String, marketingContext: Map<String, String>) =
        when (offerType) {
            OfferScreenType.DEFAULT -> BigFootBillingSeries.offerShown(
                screenId,
                marketingContext,
                source,
                series
            )
            OfferScreenType.CANCEL_SURVEY -> BigFootBillingSeries.reactivationShown(
                screenId,
                marketingContext,
                source,
                series
            )
            else -> {}
        }

    /**
     * Sends the failure with responseCode first. The stored productId is left alone, so a later
     * validation still uses the sku from purchaseStarted.
     */
    fun purchaseFailed(
        productId: String?,
        offerToken: String?,
        purchaseToken: String?,
        responseCode: Int,
        debugMessage: String?,
        oldSku: String?,
        source: String,
        marketingContext: Map<String, String> = emptyMap()
    ) =
        BigFootBillingSeries.purchaseFailed(
            responseCode,
            debugMessage,
            productId,
            offerToken,
            purchaseToken,
            oldSku,
            source,
            marketingContext,
            series
        )

    fun purchaseFinished(
        productId: String,
        price: String?,
        period: String?,
        transactionId: String,
        state: PurchaseFlow.Finished.PurchaseState,
        screenId: String?,
        source: String,
        marketingContext: Map<String, String> = emptyMap()
    ) =
        BigFootBillingSeries.purchaseFinished(
            productId,
            price,
            period,
            transactionId,
            state,
            screenId,
            source,
            marketingContext,
            series
        )

    /**
     * Must run before validation. A second start replaces the stored sku with the new product's.
     */
    fun purchaseStarted(
        product: PurchaseFlow.Started.ProductDetails,
        screenId: String?,
        source: String,
        marketingContext: Map<String, String> = emptyMap()
    ) {
        productId = product.sku
        BigFootBillingSeries.purchaseStarted(product, screenId, source, marketingContext, series)
    }

    fun validation(
        result: VerificationResult,
        mainSubscription: SubscriptionVerification?,
        source: String
    ): Boolean {
        if (productId == null) return false
        // Only VALID results are checked against the sku. Any other status skips the check and is
        // still reported.
        if (result.status == Status.VALID) {
            if (!checkResult(result)) {
                return false
            }
        }
        val validation = result.toValidation(mainSubscription)
        val user =
            result.purchasesVerification?.user?.toBigFootUser() ?: BigFootBillingUser(listOf())
        BigFootBillingSeries.validation(validation, user, source, series)
        // true means the validation event was sent.
        return true
    }

    fun withId(id: String): BigFootOfferContextHolder {
        // Only the id changes. The series type and params stay as they were, and events sent
        // afterwards use the new id.
        series = series.copy(id = id)
        return this
    }

    @Throws(JSONException::class)
    fun withParams(params: Map<String, String>): BigFootOfferContextHolder {
        // Each entry is written into the params of the current series, so later events carry it.
        params.forEach {
            series.params.put(it.key, it.value)
        }
        return this
    }

    fun withType(screenType: OfferScreenType): BigFootOfferContextHolder {
        offerType = screenType
        return this
    }
}
