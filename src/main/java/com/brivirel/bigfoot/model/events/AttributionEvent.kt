/*
 * Builds an attribution event of type ATTRIBUTION named "set". It stores the network, campaign, ad
 * group, creative and custom fields as strings in the inherited data Bundle, and skips null
 * values.
 */
package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.util.rawData

class AttributionEvent(
    network: String,
    campaign: String?,
    adGroup: String? = null,
    creative: String? = null,
    customFields: Map<String, String> = emptyMap()
) : BigFootEvent(ATTRIBUTION_DEFAULT_NAME) {

    override val type: BigFootEventType = BigFootEventType.ATTRIBUTION

    init {
        putNullableString(KEY_NETWORK, network)
        // A null campaign is stored as "Organic", so the campaign key is always present.
        putNullableString(KEY_CAMPAIGN, campaign ?: CAMPAIGN_DEFAULT)
        putNullableString(KEY_AD_GROUP, adGroup)
        putNullableString(KEY_CREATIVE, creative)
        // The whole custom map goes into one entry, as the string rawData returns.
        putNullableString(KEY_CUSTOM, customFields.rawData())
    }

    companion object {

        const val ATTRIBUTION_DEFAULT_NAME = "set"

        const val KEY_NETWORK = "network"

        const val KEY_CAMPAIGN = "campaign"

        const val KEY_AD_GROUP = "ad_group"

        const val KEY_CREATIVE = "creative"

        const val KEY_CUSTOM = "custom"

        //values
        const val CAMPAIGN_DEFAULT = "Organic"

        const val KEY_TRACKER_TOKEN = "tracker_token"

        const val KEY_TRACKER_NAME = "tracker_name"

        const val KEY_ADID = "adid"

    }
}
