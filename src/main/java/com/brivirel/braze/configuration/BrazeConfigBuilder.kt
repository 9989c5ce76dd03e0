/*
 * Collects Braze settings through the api DSL block and turns them into a BrazeSdkConfig. Each
 * call to api overwrites all four fields, so a field left unset in a later block resets to null.
 */
package com.brivirel.braze.configuration

import com.brivirel.braze.campaign.BrazeCampaignsManager

class BrazeConfigBuilder {

    private var apiKey: String? = null
    private var fcmSenderId: String? = null
    private var endpoint: String? = null

    private var campaignManager: BrazeCampaignsManager? = null

    fun api(block: BrazeApiBuilder.() -> Unit) = BrazeApiBuilder().also {
        block.invoke(it)
        this.apiKey = it.apiKey
        this.fcmSenderId = it.fcmSenderId
        this.endpoint = it.endpoint
        this.campaignManager = it.campaignManager
    }

    /**
     * Throws IllegalArgumentException when apiKey, fcmSenderId or endpoint is missing. A missing
     * campaign manager is replaced by a default BrazeCampaignsManager.
     */
    fun build(): BrazeSdkConfig {
        return BrazeSdkConfig(
                apiKey ?: throw IllegalArgumentException("Braze apiKey must be not null"),
                fcmSenderId ?: throw IllegalArgumentException("Braze fcmSenderId must be not null"),
                endpoint ?: throw IllegalArgumentException("Braze endpoint must be not null"),
                campaignManager ?: BrazeCampaignsManager()
        )
    }
}
