/*
 * Builds billing and offer-screen events from plain arguments and routes each one through
 * appendAndLog, which may record it in a Series and then logs it through BigFoot.logEvent. Offer
 * and reactivation screens share the OfferFlow shapes (Shown, Closed) and differ only in the
 * wrapping event type. Purchase events carry the caller's marketing context and screen id, and
 * failure and finish events are always built with a null price. Series and source are optional on
 * every method.
 */
package com.brivirel.bigfoot

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BillingValidationEvent
import com.brivirel.bigfoot.model.events.OfferFlow
import com.brivirel.bigfoot.model.events.OfferScreenEvent
import com.brivirel.bigfoot.model.events.PurchaseEvent
import com.brivirel.bigfoot.model.events.PurchaseFlow
import com.brivirel.bigfoot.model.events.ReactivationScreenEvent
import com.brivirel.bigfoot.model.events.validation.BigFootBillingUser
import com.brivirel.bigfoot.model.events.validation.Validation
import com.brivirel.bigfoot.model.events.withSource
import com.brivirel.bigfoot.model.series.Series

object BigFootBillingSeries {

    /**
     * The series receives the event as built, before withSource is applied; only what is logged
     * goes through withSource. With a null series nothing is appended, but the event is still
     * logged.
     */
    private fun appendAndLog(series: Series?, event: BigFootEvent, source: String?) {
        series?.append(event)
        BigFoot.logEvent(event.withSource(source))
    }

    /**
     * Closed carries only the screen id; no marketing context is attached.
     */
    fun offerClosed(
        screenId: String,
        source: String? = null,
        series: Series? = null
    ) {
        appendAndLog(
            series,
            OfferScreenEvent(
                OfferFlow.Closed(
                    screenId = screenId
                )
            ),
            source
        )
    }

    fun offerShown(
        screenId: String,
        marketingContext: Map<String, String> = emptyMap(),
        source: String? = null,
        series: Series? = null
    ) {
        appendAndLog(series,
            OfferScreenEvent(
                OfferFlow.Shown(
                    screenId = screenId,
                    marketingContext = marketingContext
                )
            ),
            source
        )
    }

    /**
     * reason is stored as the flow's description; code, productId, period and screenId pass
     * through unchanged.
     */
    fun purchaseFailed(
        code: Int,
        screenId: String?,
        productId: String?,
        period: String?,
        reason: String?,
        details: String? = null,
        source: String? = null,
        marketingContext: Map<String, String> = emptyMap(),
        series: Series? = null,
    ) {
        appendAndLog(series,
            PurchaseEvent(
                PurchaseFlow.Failed(
                    productId = productId,
                    period = period,
                    description = reason,
                    code = code,
                    screenId = screenId,
                    price = null,
                    marketingContext = marketingContext
                )
            ),
            source
        )
    }

    /**
     * transactionId and productId are required here, while period and screenId may be null.
     */
    fun purchaseFinished(
        productId: String,
        period: String?,
        screenId: String?,
        transactionId: String,
        state: PurchaseFlow.Finished.PurchaseState,
        offerId: String? = null,
        source: String? = null,
        marketingContext: Map<String, String> = emptyMap(),
        series: Series? = null
    ) {
        appendAndLog(series,
            PurchaseEvent(
                PurchaseFlow.Finished(
                    productId = productId,
                    period = period,
                    screenId = screenId,
                    transactionId = transactionId,
                    state = state,
                    price = null,
                    marketingContext = marketingContext
                )
            ),
            source
        )
    }

    /**
     * Unlike failure and finish, the start event takes a whole ProductDetails object instead of
     * separate product fields.
     */
    fun purchaseStarted(
        product: PurchaseFlow.Started.ProductDetails,
        screenId: String? = null,
        source: String? = null,
        marketingContext: Map<String, String> = emptyMap(),
        series: Series? = null
    ) {
        appendAndLog(series,
            PurchaseEvent(
                PurchaseFlow.Started(
                    product = product,
                    screenId = screenId,
                    marketingContext = marketingContext,
                )
            ),
            source
        )
    }

    /**
     * Same OfferFlow.Closed payload as offerClosed, wrapped in ReactivationScreenEvent so the two
     * screens are told apart by event type.
     */
    fun reactivationClosed(
        screenId: String,
        source: String? = null,
        series: Series? = null
    ) {
        appendAndLog(series,
            ReactivationScreenEvent(
                OfferFlow.Closed(
                    screenId = screenId
                )
            ),
            source
        )
    }

    fun reactivationShown(
        screenId: String,
        marketingContext: Map<String, String> = emptyMap(),
        source: String? = null,
        series: Series? = null
    ) {
        appendAndLog(series,
            ReactivationScreenEvent(
                OfferFlow.Shown(
                    screenId = screenId,
                    marketingContext = marketingContext
                )
            ),
            source
        )
    }

    /**
     * Packs the validation result and the billing user into one BillingValidationEvent.
     */
    fun validation(
        validation: Validation,
        user: BigFootBillingUser,
        source: String? = null,
        series: Series? = null
    ) {
        appendAndLog(series, BillingValidationEvent(validation, user), source)
    }
}
