/*
 * A view tracking event carrying a required screen plus an optional screen type, category,
 * trigger, purchase-view config and extra ids, which toString renders as quoted key:value pairs.
 */
package com.cynolor.appkit.tracking.events

import com.cynolor.foundationkit.tracking.PurchaseViewConfig
import com.cynolor.foundationkit.tracking.TrackableScreen
import com.cynolor.foundationkit.tracking.TrackableView
import com.cynolor.foundationkit.tracking.TrackingIdProvider
import com.cynolor.foundationkit.tracking.TrackingTrigger
import timber.itranslate.TrackingEvent

data class ViewEvent constructor(
        val screen: TrackableScreen,
        val screenType: TrackingTrigger? = null,
        val screenCategory: TrackableView? = null,
        val trigger: TrackingTrigger? = null,
        val config: PurchaseViewConfig? = null,
        private val others: List<TrackingIdProvider> = emptyList()
) : TrackingEvent {

    override val name: String = "view"

    override fun toString(): String {
        // Null optional fields print as "null", e.g. 'trigger:null', and config is left out of the
        // string.
        var description = "'event:$name' 'screen:${screen.trackingId}' 'screenType:${screenType?.trackingId}'" +
                " 'screenCategory:${screenCategory?.trackingId}' 'trigger:${trigger?.trackingId}'"
        others.forEach { description += " 'others:${it.trackingId}'" }
        return description
    }
}
