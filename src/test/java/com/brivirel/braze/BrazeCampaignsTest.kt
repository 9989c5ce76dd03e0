/*
 * Checks how BrazeCampaignsManager handles an in-app message based on its extras. Messages without
 * a campaign type are displayed, while bigfoot-event and deeplink campaigns are carried out and
 * then discarded. While execution is paused, pausable messages are put off. RecordingManager
 * overrides the two side effects so the test can read which events were logged and which links
 * were handled.
 */
package com.brivirel.braze

import android.app.Application
import com.brivirel.android.AppContext
import com.brivirel.braze.campaign.BrazeCampaignsManager
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class BrazeCampaignsTest {

    /**
     * Only extras and logImpression get bodies. impressions counts the calls, so the test can see
     * that a carried-out campaign is marked as seen.
     */
    private class Message(override val extras: Map<String, String>) : IInAppMessage {
        var impressions = 0
        override fun logImpression(): Boolean {
            impressions++
            return true
        }
    }

    private class RecordingManager : BrazeCampaignsManager() {
        val events = mutableListOf<String>()
        val deepLinks = mutableListOf<String>()
        override fun logBigFootEvent(eventName: String) {
            events += eventName
        }

        override fun handleDeepLink(deepLink: String) {
            deepLinks += deepLink
        }
    }

    @Test
    fun campaignMessagesAreCarriedOutInsteadOfShownAndPausingHoldsBackPausableOnes() {
        AppContext.init(RuntimeEnvironment.getApplication())
        val manager = RecordingManager()

        val plain = Message(emptyMap())
        assertEquals(InAppMessageOperation.DISPLAY_NOW, manager.beforeInAppMessageDisplayed(plain))

        val event = Message(mapOf("mosaic-campaign-type" to "bigfoot-event", "mosaic-event-name" to "Offer Seen"))
        assertEquals(InAppMessageOperation.DISCARD, manager.beforeInAppMessageDisplayed(event))
        assertEquals(listOf("Offer Seen"), manager.events)
        // The bigfoot-event campaign counts one impression even though it was never displayed.
        assertEquals(1, event.impressions)

        manager.pauseBrazeCampaignExecution()
        val link = Message(mapOf("mosaic-campaign-type" to "deeplink", "mosaic-deeplink" to "app://pro"))
        // While paused, the pausable deeplink is held for later and its link is not handled yet.
        assertEquals(InAppMessageOperation.DISPLAY_LATER, manager.beforeInAppMessageDisplayed(link))
        // "0" marks a message that may not be held back.
        val unpausable = Message(mapOf("mosaic-campaign-type" to "deeplink", "mosaic-deeplink" to "app://now", "mosaic-pausable" to "0"))
        assertEquals(InAppMessageOperation.DISCARD, manager.beforeInAppMessageDisplayed(unpausable))
        assertEquals(listOf("app://now"), manager.deepLinks)

        manager.resumeBrazeCampaignExecution()
        // After resuming, the held message runs when it is offered again, so its link follows the
        // unpausable one.
        assertEquals(InAppMessageOperation.DISCARD, manager.beforeInAppMessageDisplayed(link))
        assertEquals(listOf("app://now", "app://pro"), manager.deepLinks)
    }
}
