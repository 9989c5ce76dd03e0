/*
 * A mutable holder filled inside BrazeConfigBuilder's api block, which then copies all four
 * fields.
 */
package com.brivirel.braze.configuration

import com.brivirel.braze.campaign.BrazeCampaignsManager

class BrazeApiBuilder {

    var apiKey: String? = null

    var fcmSenderId: String? = null

    var endpoint: String? = null

    var campaignManager: BrazeCampaignsManager? = null
}
