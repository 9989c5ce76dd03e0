/*
 * Immutable Braze settings that only the module can construct. The config function builds them by
 * applying an initializer to BrazeConfigBuilder.
 */
package com.brivirel.braze.configuration

import com.brivirel.braze.campaign.BrazeCampaignsManager

class BrazeSdkConfig internal constructor(
    val apiKey: String,
    val fcmSenderId: String,
    val endpoint: String,
    val campaignManager: BrazeCampaignsManager
)

inline fun config(initializer: BrazeConfigBuilder.() -> Unit) = BrazeConfigBuilder().apply(initializer).build()
