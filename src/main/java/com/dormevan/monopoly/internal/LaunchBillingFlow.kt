/*
 * Launches a purchase in two stages: the repository resolves an offer token, then its billing
 * client starts the billing flow with or without that token. A failure from either stage is
 * reported to the result flow and also returned.
 */
package com.dormevan.monopoly.internal

import android.app.Activity
import com.dormevan.core.functional.Result
import com.dormevan.monopoly.product.ProductOffer
import com.dormevan.monopoly.ProrationMode
import com.dormevan.monopoly.internal.extensions.FlowResultExtensions
import kotlinx.coroutines.x

/**
 * Resolves the offer token for the product and launches the billing flow. A failure from either
 * step stops the chain, is reported to [resultFlow] and is returned.
 */
internal class LaunchBillingFlow(
    private val repository: PurchaseRepository,
    private val productId: String,
    private val offer: ProductOffer,
    private val activity: Activity,
    private val oldPurchaseToken: String,
    private val prorationMode: ProrationMode,
    private val resultFlow: x<Result<*, *>>,
) {
    /**
     * A Failure from resolveOfferToken skips the launch, so the reporting step below sees one
     * failure whichever stage produced it.
     */
    suspend operator fun invoke(): Result<*, *> {
        var cursor: Result<*, *> = repository.resolveOfferToken(productId = productId, offer = offer)
        cursor =
            when (cursor) {
                is Result.Failure -> cursor
                is Result.Success<*> ->
                    repository.billingClient.run {
                        // The Success value must be a String or null, and null means no offer
                        // token applies.
                        when (val offerToken = cursor.value as String?) {
                            // The plain launch is used when there is no offer token, and
                            // prorationMode is not passed to it.
                            null -> launch(activity, productId, oldPurchaseToken)
                            else ->
                                launchWithOfferToken(
                                    activity = activity,
                                    productId = productId,
                                    oldPurchaseToken = oldPurchaseToken,
                                    offerToken = offerToken,
                                    prorationMode = prorationMode.toBillingClientValue(),
                                )
                        }
                    }
            }
        // Runs on the result of either stage, so a failed resolve and a failed launch are reported
        // the same way.
        cursor =
            when (cursor) {
                is Result.Failure -> {
                    // The failure is mapped to a purchase error and reported.
                    FlowResultExtensions.sendFailure(resultFlow, toPurchaseError(cursor.error))
                    // The caller gets back the original Failure, not the mapped purchase error
                    // that was sent to resultFlow.
                    cursor
                }
                is Result.Success<*> -> cursor
            }
        return cursor
    }
}
