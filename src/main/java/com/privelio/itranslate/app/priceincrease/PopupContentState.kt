/*
 * Holds the four preformatted strings the price increase popup displays; Immutable lets Compose
 * skip unchanged instances.
 */
package com.privelio.itranslate.app.priceincrease

import androidx.compose.runtime.Immutable

@Immutable
data class PopupContentState(
    val appName: String,
    val subscriptionName: String,
    val priceIncreaseDate: String,
    val newPrice: String,
)
