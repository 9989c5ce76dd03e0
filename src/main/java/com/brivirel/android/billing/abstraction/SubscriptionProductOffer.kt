package com.brivirel.android.billing.abstraction

/**
 * Class that represents a subscription offer.
 *
 * @property offerToken offer token.
 * @property basePlanId base plan ID associated with this offer.
 * @property offerId offer ID associated with this offer.
 * @property pricingPhases a list of pricing phases associated with this offer.
 * @property tags a list of offer tags associated with this offer.
 */
data class SubscriptionProductOffer(
    val offerToken: String,
    val basePlanId: String,
    val offerId: String?,
    val pricingPhases: List<SubscriptionPricingPhase>,
    val tags: List<String>
)
