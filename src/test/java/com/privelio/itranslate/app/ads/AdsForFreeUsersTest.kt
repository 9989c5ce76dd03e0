/*
 * Drives AdsViewModel for a free user against a local HTTP server that is started once per class
 * from stubs/server/data, and checks banner visibility, interstitial dialogs and the
 * rewarded-video flow. setUp has to run in order: it initializes AppContext, SessionTracker and
 * Optimizer, makes the built activity the tracker's resumed one, and waits for Optimizer to finish
 * and load the "banner-phone" banner config before it builds the model. Robolectric queues posted
 * work, so each test runs the main looper by hand, and await adds polling to that. One test serves
 * a disabled banner config from a second server, and its finally block restores the config so
 * later tests see the banner enabled again.
 */
package com.privelio.itranslate.app.ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import com.applovin.mobileads.OptimizedBannerView
import com.applovin.rewarded.RewardedVideoManager
import com.brivirel.ads.Optimizer
import com.brivirel.ads.advertiser.interhelper.InterHelper
import com.brivirel.android.AppContext
import com.brivirel.android.sessiontracker.SessionTracker
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.tracking.TriggerSource
import com.dormevan.monopoly.Monopoly
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.Main
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Path
import java.util.Collections

/**
 * The app's ad model for a free user, through the ad network stand-ins, with the ad config from
 * the server stand-in. Optimizer and the ad managers are process-wide singletons; the graphics mode
 * gives this class a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class AdsForFreeUsersTest {

    companion object {
        /**
         * Assigned in startServer before any test runs; setUp reads its port on every test.
         */
        private lateinit var server: Main

        @BeforeClass @JvmStatic
        fun startServer() {
            server = Main(Path.of("stubs/server/data"))
            // Port 0 lets the OS pick a free port, which the tests read back with server.port()
            // instead of using a fixed one.
            server.start(0)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private lateinit var app: Application
    private lateinit var activity: Activity
    private lateinit var settings: UserSettings
    private lateinit var ads: AdsViewModel

    /**
     * Checks the condition before each round, so a condition that already holds returns at once;
     * otherwise it idles the main looper so posted callbacks run, sleeps 20 ms, and throws
     * AssertionError once 10,000 ms have passed.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        SessionTracker.getInstance().init(app)
        SessionTracker.getInstance().setIgnoreKeyguard(true)
        // The config URL is built from the port the server picked, so this call depends on
        // startServer having run.
        Optimizer.initialize(app, "http://127.0.0.1:${server.port()}/uploads/ads_config.json",
            "brivirel_default_ads_config.json", Collections.emptySet(), false, true)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The lifecycle events are fed by hand only when the tracker doesn't already report this
        // activity as resumed, and they go in the order created, started, resumed.
        if (SessionTracker.getInstance().resumedActivity != activity) {
            SessionTracker.getInstance().onActivityCreated(activity, null)
            SessionTracker.getInstance().onActivityStarted(activity)
            SessionTracker.getInstance().onActivityResumed(activity)
        }
        await { Optimizer.getInstance().isInitializationFinished }
        // Reloading with null and then waiting for the "banner-phone" key means each test starts
        // from the server's config, even after a test that loaded another URL.
        Optimizer.getInstance().reloadNetworkConfig(null)
        await { "banner-phone" == Optimizer.getInstance().bannerConfig.key }

        settings = UserSettings(app)
        // The Monopoly here has no entitlement set, and that is what makes this user free; the pro
        // test builds its own Monopoly with one.
        ads = AdsViewModel(app, AnalyticsTracker2(), settings, PlayPassAccessProvider(Monopoly(app)))
    }

    /** A banner on the activity's screen, loaded through the ads model. */
    private fun loadedBanner(): OptimizedBannerView {
        val banner = OptimizedBannerView(activity)
        activity.setContentView(banner)
        // The activity's hashCode is the key the banner is filed under, and destroyBannerAds has
        // to get the same key.
        ads.loadBannerAd(activity.hashCode(), banner)
        // Runs the load that was posted to the main looper before the caller inspects the banner.
        shadowOf(Looper.getMainLooper()).idle()
        return banner
    }

    @Test
    fun aFreeUserSeesTheBanner() {
        val banner = loadedBanner()

        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(banner.childCount > 0)

        // Destroying under the same key removes the banner's children, so childCount drops from
        // above 0 to 0.
        ads.destroyBannerAds(activity.hashCode())
        assertEquals(0, banner.childCount)
    }

    @Test
    fun aBannerTheConfigTurnsOffStaysHidden() {
        val banner = loadedBanner()
        assertEquals(View.VISIBLE, banner.visibility)

        // Loopback with port 0; the only context serves one fixed body at /ads_config.json, with
        // banner enabled set to 0.
        val off = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        off.createContext("/ads_config.json") { exchange ->
            val body = """{"banner_config": {"enabled": 0, "phone_adunit": "banner-phone"}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        off.start()
        try {
            Optimizer.getInstance().reloadNetworkConfig("http://127.0.0.1:${off.address.port}/ads_config.json")
            // The config loads asynchronously, so the test waits until Optimizer reports the
            // banner disabled and then idles so the view can react.
            await { !Optimizer.getInstance().bannerConfig.isEnabled }
            shadowOf(Looper.getMainLooper()).idle()

            // The banner loaded earlier hides without a new loadBannerAd call, so the view follows
            // a config change.
            assertEquals(View.GONE, banner.visibility)
        } finally {
            // Cleanup runs even if the assertion fails: the second server stops, the banner is
            // destroyed, and the server config is reloaded and awaited.
            off.stop(0)
            ads.destroyBannerAds(activity.hashCode())
            Optimizer.getInstance().reloadNetworkConfig(null)
            await { Optimizer.getInstance().bannerConfig.isEnabled }
        }
    }

    @Test
    fun aFreeUserGetsTheInterstitialWhenItIsDue() {
        // With shouldShow false no dialog appears; the second call with true puts the interstitial
        // up as a dialog.
        ads.loadInterstitialAd(shouldShow = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ShadowDialog.getLatestDialog())

        ads.loadInterstitialAd(shouldShow = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aProUserGetsNeitherBannerNorInterstitial() {
        val monopoly = Monopoly(app)
        // The billing stand-in owns nothing; this test's own call gives the user an entitlement.
        @Suppress("UNCHECKED_CAST")
        (Monopoly::class.java.getDeclaredField("entitlements").apply { isAccessible = true }.get(monopoly)
            as kotlinx.coroutines.flow.MutableStateFlow<Set<String>>).value = setOf("pro_yearly")
        // Uses the same settings as the free model; only the Monopoly with its entitlement
        // differs.
        val proAds = AdsViewModel(app, AnalyticsTracker2(), settings, PlayPassAccessProvider(monopoly))
        val banner = OptimizedBannerView(activity)
        activity.setContentView(banner)

        proAds.loadBannerAd(activity.hashCode(), banner)
        proAds.loadInterstitialAd(shouldShow = true)
        shadowOf(Looper.getMainLooper()).idle()

        // Both are suppressed for the pro user with the free user's config, so no config change is
        // involved.
        assertEquals(View.GONE, banner.visibility)
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theRewardedVideoOpensItsPreScreenOnceAVideoIsReady() {
        var viewed = false
        ads.initializeRewardVideo(activity)
        // Both show calls depend on a ready video, so the test waits until RewardedVideoManager
        // has one.
        await { RewardedVideoManager.hasVideo() }

        // With a video ready the call returns false and starts RewardVideoPreScreenActivity rather
        // than the video; the lambda only runs later, when rewardVideoCallback is called.
        assertFalse(ads.showRewardVideoWithPreScreen(activity, TriggerSource.ADS) { viewed = true })

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RewardVideoPreScreenActivity::class.java.name, started.component?.className)
        assertEquals(TriggerSource.ADS, ads.rewardVideoTrigger)
        ads.rewardVideoCallback()
        assertTrue(viewed)
    }

    @Test
    fun aRequestMadeWhileNoVideoIsReadyIsNotRewardedForAnotherVideo() {
        var shown = 0
        var waiting = 0
        ads.initializeRewardVideo(activity)
        await { RewardedVideoManager.hasVideo() }

        // false means the ready video is shown at once for this first request.
        assertFalse(ads.showRewardVideo { shown++ })
        shadowOf(Looper.getMainLooper()).idle()
        // the ready video is on screen, so a second request only starts a load
        assertTrue(ads.showRewardVideo { waiting++ })

        // Dismissing the shown video rewards only the first request: shown ends at 1 and the
        // request made while loading gets nothing.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shown)
        assertEquals(0, waiting)
    }
}
