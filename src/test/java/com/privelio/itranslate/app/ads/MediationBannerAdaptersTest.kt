package com.privelio.itranslate.app.ads

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import at.nk.tools.iTranslate.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The AdMob banner adapters of the Facebook and PubNative networks, answered by the network stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediationBannerAdaptersTest {

    private val events = mutableListOf<String>()
    private var banner: View? = null
    private val admob = object : CustomEventBannerListener {
        override fun onAdLoaded(view: View?) { events += "loaded"; banner = view }
        override fun onAdFailedToLoad(errorCode: Int) { events += "failed $errorCode" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdOpened() { events += "opened" }
        override fun onAdLeftApplication() { events += "left" }
    }

    @Test
    fun aFacebookNativeAdIsFilledIntoTheBannerAndItsClickReachesAdMobAsClickOpenAndLeave() {
        FacebookNativeCustomEvent().requestBannerAd(RuntimeEnvironment.getApplication(), admob, null, AdSize.BANNER,
            object : MediationAdRequest {}, null)
        shadowOf(Looper.getMainLooper()).idle()

        val view = banner!!
        assertEquals("Advertisement", view.findViewById<TextView>(R.id.native_ad_title).text.toString())
        assertEquals("Open", view.findViewById<Button>(R.id.native_ad_call_to_action).text.toString())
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
        assertEquals(listOf("loaded", "clicked"), events)
    }
}
