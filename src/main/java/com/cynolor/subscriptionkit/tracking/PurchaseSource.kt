/*
 * Describes where a purchase started: the screen, the source type, an optional trigger location,
 * an optional purchase view config and extra untyped values.
 */
package com.cynolor.subscriptionkit.tracking

import com.cynolor.foundationkit.tracking.PurchaseViewConfig
import com.cynolor.foundationkit.tracking.TrackingLocation
import com.cynolor.foundationkit.tracking.TrackingScreen
import com.cynolor.foundationkit.tracking.TrackingSource

/**
 * Only trigger and purchaseViewConfig may be null, and others defaults to an empty list.
 */
data class PurchaseSource(
    val screen: TrackingScreen,
    val screenType: TrackingSource,
    val trigger: TrackingLocation?,
    val purchaseViewConfig: PurchaseViewConfig?,
    val others : List<Any> = emptyList()
)
