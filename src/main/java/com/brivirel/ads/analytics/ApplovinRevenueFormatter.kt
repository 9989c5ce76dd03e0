/*
 * Serializes an ad's revenue data into a JSON string tagged with applovin as the mediation source.
 */
package com.brivirel.ads.analytics

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import com.google.gson.JsonObject

internal object ApplovinRevenueFormatter {

    fun format(ad: MaxAd, context: Context): String {
        val json = JsonObject()
        json.addProperty("revenue", ad.revenue)
        // The country code comes from the SDK configuration for this context, not from the ad.
        json.addProperty("country_code", AppLovinSdk.getInstance(context).configuration.countryCode)
        json.addProperty("network_name", ad.networkName)
        json.addProperty("ad_unit_id", ad.adUnitId)
        json.addProperty("ad_format", ad.format.label)
        // placement and creative_id are omitted when null, while the other keys are always
        // written.
        ad.placement?.let { json.addProperty("placement", it) }
        ad.creativeId?.let { json.addProperty("creative_id", it) }
        json.addProperty("network_placement_id", ad.networkPlacement)
        json.addProperty("mediation", "applovin")
        return json.toString()
    }
}
