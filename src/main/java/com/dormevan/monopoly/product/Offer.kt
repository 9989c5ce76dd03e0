package com.dormevan.monopoly.product

/**
 * Returns whether the [Offer] is a free one. The check is performed by looking whether the
 * first [PricingPhase] is a free phase.
 */
val Offer.isFree get() = this.pricingPhases.first().priceAmountMicros == 0L

/**
 * Returns whether the [Offer] has multiple paid phases. Trial, introductory and
 * any phases with zero cost are ignored.
 */
val Offer.hasMultiplePaidPhases get() = this.pricingPhases.filter { it.priceAmountMicros > 0L }.count() > 1

/**
 * Returns the first paid phase. It returns null in case the [Offer] has not multiple paid
 * phases (see [hasMultiplePaidPhases]).
 * Trial, introductory and any phases with zero cost are ignored.
 */
val Offer.firstPaidPhase get() = if (this.hasMultiplePaidPhases) this.pricingPhases.first { it.priceAmountMicros > 0L} else null
