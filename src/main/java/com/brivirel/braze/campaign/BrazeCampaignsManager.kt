package com.brivirel.braze.campaign

import com.brivirel.android.trigger.InternalTriggerManager
import com.brivirel.bigfoot.BigFoot
import com.brivirel.bigfoot.model.events.CustomEvent
import com.brivirel.braze.PlatformsBraze
import com.brivirel.braze.utils.BrazeLog
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

/**
 * Braze in app messages manager.
 *
 * This manager handles Mosaic in-app messages, controls campaign execution and proceeds campaign data.
 *
 * Supported campaign pausable state and custom data keys:
 *
 * Pausable: mosaic-pausable, 0 - cannot be paused, any other value or missing - can be paused
 *
 * Houston: mosaic-campaign-type "houston-redistribute", all campaign extras are passed to the redistribution
 *
 * Bigfoot: mosaic-campaign-type "bigfoot-event" with event name in "mosaic-event-name"
 *
 * Deep link: mosaic-campaign-type "deeplink" with link in "mosaic-deeplink"
 *
 * Coarse update location: mosaic-campaign-type "coarse-location-setup" with radius in "mosaic-coarse-location-radius"
 */
open class BrazeCampaignsManager : IInAppMessageManagerListener {

    /**
     * Checked on every display callback; while true, pausable messages get DISPLAY_LATER and are
     * postponed rather than dropped.
     */
    private var paused: Boolean = false

    companion object {
        const val DEFAULT_LOCATION_RADIUS = 2.0

        internal const val KEY_MOSAIC_CAMPAIGN_TYPE = "mosaic-campaign-type"
        internal const val KEY_MOSAIC_PAUSABLE = "mosaic-pausable"
        internal const val KEY_MOSAIC_EVENT_NAME = "mosaic-event-name"
        internal const val KEY_MOSAIC_DEEPLINK = "mosaic-deeplink"
        internal const val KEY_MOSAIC_LOCATION_RADIUS = "mosaic-coarse-location-radius"

        internal const val KEY_MOSAIC_CAMPAIGN_TYPE_BIGFOOT_EVENT = "bigfoot-event"
        internal const val KEY_MOSAIC_CAMPAIGN_TYPE_HOUSTON_REDISTRIBUTE = "houston-redistribute"
        internal const val KEY_MOSAIC_CAMPAIGN_TYPE_DEEPLINK = "deeplink"
        internal const val KEY_MOSAIC_CAMPAIGN_TYPE_LOCATION_UPDATE = "coarse-location-setup"
    }

    /**
     * Pause ongoing in app message campaign execution
     */
    fun pauseBrazeCampaignExecution() {
        BrazeLog.d("Pause campaign triggering")
        paused = true
    }

    /**
     * Resume In app messages campaigns execution
     */
    fun resumeBrazeCampaignExecution() {
        BrazeLog.d("Resume campaign triggering")
        paused = false
    }

    private fun isPausable(inAppMessage: IInAppMessage): Boolean {
        // Only a value that parses to 0 makes a message non-pausable: "0" or "00" give false; "1",
        // "abc", " 0" or a missing key give true.
        val isPausable =
            inAppMessage.extras[KEY_MOSAIC_PAUSABLE]?.toIntOrNull()?.equals(0) != true
        BrazeLog.d("Campaign pausable state: $isPausable")
        return isPausable
    }

    /**
     * Handles deep link triggered by campaign
     */
    protected open fun handleDeepLink(deepLink: String) {
        // no-op by default
    }

    /**
     * Creates a logEvent in Bigfoot
     */
    protected open fun logBigFootEvent(eventName: String) {
        BigFoot.logEvent(CustomEvent(eventName))
    }

    /**
     * Launch Houston redistribution with given map of custom parameters
     */
    protected open fun redistribute(extras: Map<String, String>) {
        InternalTriggerManager.trigger("houston://redistribute", extras)
    }

    /**
     * Updates location with specified radius
     */
    protected open fun updateLocation(radius: Double) {
        PlatformsBraze.updateCoarseLocation(radius)
    }

    /**
     * Campaign execution callback. Calls [handleMosaicCampaign] for mosaic campaigns
     * and discards them instead of displaying.
     */
    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        // if paused and campaign is pausable, postpone it
        if (paused && isPausable(inAppMessage)) {
            return InAppMessageOperation.DISPLAY_LATER
        }

        // Messages without a campaign type are left to the listener's default handling.
        val campaignType =
            inAppMessage.extras[KEY_MOSAIC_CAMPAIGN_TYPE] ?: return super.beforeInAppMessageDisplayed(
                inAppMessage
            )
        handleMosaicCampaign(campaignType, inAppMessage)
        // The impression is logged even though nothing is shown, including for unknown types or
        // when the required extra is missing.
        inAppMessage.logImpression()
        return InAppMessageOperation.DISCARD
    }

    /**
     * Performs mosaic campaign by extracting required data based on the campaign type.
     * @param mosaicCampaignType [KEY_MOSAIC_CAMPAIGN_TYPE] custom data value
     * @param inAppMessage campaign object for extracting additional campaign data
     */
    protected open fun handleMosaicCampaign(
        mosaicCampaignType: String,
        inAppMessage: IInAppMessage
    ) {
        BrazeLog.d("Handling mosaic campaign: $mosaicCampaignType with extras: ${inAppMessage.extras}")
        // Unknown campaign types match no branch and do nothing.
        when (mosaicCampaignType) {
            KEY_MOSAIC_CAMPAIGN_TYPE_DEEPLINK -> {
                // A missing link or event name skips the action; an empty string is still passed
                // on.
                val deepLink = inAppMessage.extras[KEY_MOSAIC_DEEPLINK] ?: return
                handleDeepLink(deepLink)
            }
            KEY_MOSAIC_CAMPAIGN_TYPE_BIGFOOT_EVENT -> {
                val eventName = inAppMessage.extras[KEY_MOSAIC_EVENT_NAME] ?: return
                logBigFootEvent(eventName)
            }
            KEY_MOSAIC_CAMPAIGN_TYPE_HOUSTON_REDISTRIBUTE -> {
                // A copy is built so adding "vendor" leaves the message extras untouched; a
                // campaign extra named "vendor" is overwritten.
                val extras = mutableMapOf<String, String>()
                extras.putAll(inAppMessage.extras)
                extras["vendor"] = "braze"

                redistribute(extras)
            }
            KEY_MOSAIC_CAMPAIGN_TYPE_LOCATION_UPDATE -> {
                // A missing or non-numeric radius falls back to 2.0: "5" gives 5.0, "abc" gives
                // 2.0; negative numbers pass through.
                val locationRadius =
                    inAppMessage.extras[KEY_MOSAIC_LOCATION_RADIUS]?.toDoubleOrNull() ?: DEFAULT_LOCATION_RADIUS
                updateLocation(locationRadius)
            }
        }
    }
}
