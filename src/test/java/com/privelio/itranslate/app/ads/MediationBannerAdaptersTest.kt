/*
 * Calls each mediation adapter's requestBannerAd directly with recording listeners and checks the
 * views it hands back and the callbacks it makes. The shared admob listener appends an event name
 * for each callback and keeps the loaded view in banner, so the tests can inspect it. For
 * Facebook, one click yields clicked, opened and left after loaded; for PubNative a click yields
 * only clicked. The Amazon adapter uses the older com.google.ads listener, which takes an
 * Activity, and records into the same list under its own event names.
 */
package com.privelio.itranslate.app.ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import at.nk.tools.iTranslate.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The AdMob banner adapters of the Facebook, PubNative and Amazon networks, answered by the network stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediationBannerAdaptersTest {

    /**
     * JUnit builds a new instance for each test method, so the list starts empty in every test.
     */
    private val events = mutableListOf<String>()
    private var banner: View? = null
    /**
     * Records callbacks in the order they arrive; a failure also records its error code, so it
     * shows up in the list comparisons.
     */
    private val admob = object : CustomEventBannerListener {
        override fun onAdLoaded(view: View?) { events += "loaded"; banner = view }
        override fun onAdFailedToLoad(errorCode: Int) { events += "failed $errorCode" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdOpened() { events += "opened" }
        override fun onAdLeftApplication() { events += "left" }
    }

    @Test
    fun aFacebookNativeAdIsFilledIntoTheBannerAndItsClickReachesAdMobAsClickOpenAndLeave() {
        // The request is an empty MediationAdRequest object, and the server parameter and extras
        // are null.
        FacebookNativeCustomEvent().requestBannerAd(RuntimeEnvironment.getApplication(), admob, null, AdSize.BANNER,
            object : MediationAdRequest {}, null)
        // Lets the adapter's posted load callbacks run before the view is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Fails here if onAdLoaded was never called or handed back null.
        val view = banner!!
        assertEquals("Advertisement", view.findViewById<TextView>(R.id.native_ad_title).text.toString())
        assertEquals("Open", view.findViewById<Button>(R.id.native_ad_call_to_action).text.toString())
        // One click on the container has to produce all three callbacks after loaded, in that
        // order.
        view.findViewById<View>(R.id.native_ad_container).performClick()
        assertEquals(listOf("loaded", "clicked", "opened", "left"), events)
    }

    @Test
    fun aPubNativeAdViewIsHandedToAdMobOnceItsModelIsFilledIn() {
        PubnativeCustomEvent().requestBannerAd(RuntimeEnvironment.getApplication(), admob, null, AdSize.BANNER,
            object : MediationAdRequest {}, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("loaded", events.first())
        banner!!.findViewById<View>(R.id.pubnativeAdContainerLayout).performClick()
        // Unlike the Facebook adapter, a PubNative click reports only clicked.
        assertEquals(listOf("loaded", "clicked"), events)
    }

    @Test
    fun anAmazonBannerIsHandedToAdMobBeforeItIsPlaced() {
        // The legacy AdMob API: the adapter gets the activity and hands back a view for AdMob to place.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The legacy listener uses different event names ("received", "click"), so the list shows
        // which API was called.
        val legacy = object : com.google.ads.mediation.customevent.CustomEventBannerListener {
            override fun onReceivedAd(view: View) { events += "received"; banner = view }
            override fun onFailedToReceiveAd() { events += "failed" }
            override fun onClick() { events += "click" }
        }

        // Only the listener and the activity are passed; the other five arguments are null.
        AAdapter().requestBannerAd(legacy, activity, null, null, null, null, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("received"), events)
        // The handed-back view is a ViewGroup whose first child is the TextView with the ad title.
        assertEquals("Advertisement", ((banner as ViewGroup).getChildAt(0) as TextView).text.toString())
    }
}
