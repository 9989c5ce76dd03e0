/*
 * Groups the tracking screen and trigger passed along when a purchase screen is opened.
 */
package com.privelio.itranslate.app.dialectpicker

import com.cynolor.foundationkit.tracking.TrackableScreen
import com.cynolor.foundationkit.tracking.TrackingTrigger

data class PurchaseActivityData(
    val trackableScreen: TrackableScreen,
    val trackableScreenType: TrackingTrigger
)
