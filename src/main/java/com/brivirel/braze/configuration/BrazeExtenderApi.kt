package com.brivirel.braze.configuration

import com.brivirel.braze.campaign.BrazeCampaignsManager

/**
 * Gives callers the campaigns manager, for example to pause or resume campaign execution.
 */
interface BrazeExtenderApi {

    /**
     * Returns the campaigns manager instance
     */
    fun campaignsManager(): BrazeCampaignsManager
}
