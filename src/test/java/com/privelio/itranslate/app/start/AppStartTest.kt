package com.privelio.itranslate.app.start

import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.databinding.LensFragmentBinding2
import com.android.billingclient.api.BillingClient
import com.brivirel.ads.Optimizer
import com.brivirel.android.AppContext
import com.brivirel.android.sessiontracker.SessionTracker
import com.dormevan.StubServer
import com.privelio.itranslate.app.offlinepacks.OfflinePackActivity
import com.privelio.itranslate.app.lens.LensHost
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.privelio.itranslate.app.translation.idleUntil
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.UserSettings
import com.cynolor.subscriptionkit.purchase.PendingVerificationStore
import com.privelio.itranslate.app.activities.LaunchActivity
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.legal.LegalUpdatesActivity
import com.privelio.itranslate.app.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.cynolor.appkit.di.AppDatabaseFactory
import com.cynolor.appkit.security.AesEncrypter
import com.cynolor.appkit.tracking.backendtrackingapi.RecordedEvent
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.appkit.trackingevents.screen.ViewEvent
import com.cynolor.foundationkit.tracking.IdTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionkit.user.SharedPreferencesTokenStore
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import timber.itranslate.TimberLogger
import timber.log.Timber

/** The app as Android starts it: the manifest's Application, then the launcher. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val server = StubServer()

    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private fun launch(): Intent {
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertTrue(launcher.isFinishing)
        return shadowOf(launcher).nextStartedActivity
    }

    @Test
    fun theFirstLaunchOpensTheOnboardingAndALaterStartTheHub() {
        val first = launch()
        assertEquals(OnBoardingActivity::class.java.name, first.component!!.className)
        // Beneath it the hub, which shows once the onboarding closes itself at its end.
        assertEquals("com.privelio.itranslate.app.activities.NavigationActivity", shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(UserSettings(app).isLaunchedBefore)
        // The first-launch restore marks itself done in the purchase store's file.
        assertTrue(app.getSharedPreferences("user_purchase_store_preferences", 0).getBoolean("restoredOnInstall", false))
        // The onboarding screen comes up with its injected view models.
        Robolectric.buildActivity(OnBoardingActivity::class.java, first).setup()

        // A later start of the process: a new component, the first launch already stored.
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        // The hub, with the legal updates screen started over it.
        assertEquals(LegalUpdatesActivity::class.java.name, launch().component!!.className)
        assertEquals("com.privelio.itranslate.app.activities.NavigationActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPurchaseFlowLaunchedBeforeTheAppClosedIsVerifiedAgainAtTheNextStart() {
        // The Play coordinator marks each purchase flow it launches; the flow's verification never ran.
        val pending = PendingVerificationStore(app)
        pending.markLaunched()
        assertTrue(pending.isPurchaseVerificationPending)

        // The next start retries it: the store owns nothing, so the mark is dropped and nothing is granted.
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        app.appStartup.start()
        val until = System.currentTimeMillis() + 10_000
        while (pending.isPurchaseVerificationPending && System.currentTimeMillis() < until) Thread.sleep(50)
        assertFalse(pending.isPurchaseVerificationPending)
    }

    @Test
    fun thePlayBuildReportsTheLicenceAndInstallSourceButNoBillingProvider() {
        val properties = mutableMapOf<String, String?>()
        val tree = object : TimberLogger.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}
            override fun logTagged(tag: String, message: String?) { properties[tag] = message }
        }
        Timber.plant(tree)
        try {
            app.trackerUserProperties.reportAll()
        } finally {
            Timber.uproot(tree)
        }
        assertEquals("free", properties["license"])
        assertTrue(properties.containsKey("app_market_install_source"))
        assertFalse(properties.containsKey("billing_provider"))
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedWhenTheStartSendsItsStoredEvents() {
        // A backend that refuses the stored access token on the tracking upload until it is refreshed.
        var uploadedWith: String? = null
        val backend = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        backend.createContext("/") { ex ->
            val auth = ex.requestHeaders.getFirst("Authorization")
            val (status, body) = when (ex.requestURI.path) {
                "/accounts/v4/oauth/token" -> 200 to """{"access_token":"fresh","refresh_token":"r2"}"""
                "/v3/tracking" -> if (auth == "Bearer fresh") { uploadedWith = auth; 200 to "" } else 401 to "{}"
                else -> 404 to "{}"
            }
            ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        backend.start()
        System.setProperty("start.backend", "http://127.0.0.1:${backend.address.port}")
        try {
            SharedPreferencesTokenStore(app, AesEncrypter(app.appIdentifiers.deviceId)).saveTokens("expired", "r1")
            runBlocking {
                AppDatabaseFactory.provideAppDatabase(app).trackingDao().insert(RecordedEvent(1L,
                    ViewEvent(TextTrackable("paywall"), null, PurchaseViewTrackable.PURCHASE_VIEW.trackable, IdTrackable("settings"), null, emptyList())))
            }
            DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
            app.appStartup.start()
            val until = System.currentTimeMillis() + 10_000
            while (uploadedWith == null && System.currentTimeMillis() < until) Thread.sleep(50)
            assertEquals("Bearer fresh", uploadedWith)
        } finally {
            System.clearProperty("start.backend")
            backend.stop(0)
        }
    }

    @Test
    fun aPlayPurchaseOwnedAtTheNextStartGivesProToThePackListTheLensAndTheAds() {
        // The hub has started the ad optimizer, with the server replacement's ad config.
        AppContext.init(app)
        SessionTracker.getInstance().init(app)
        SessionTracker.getInstance().setIgnoreKeyguard(true)
        Optimizer.initialize(app, server.baseUrl + "uploads/ads_config.json", "brivirel_default_ads_config.json", emptySet(), false, true)
        // The store's account owns a plan; the start's tasks, run again as at the next start, read it.
        BillingClient.addOwnedPurchase(app, "itranslate_translator_android.1y_t60", "token-1", System.currentTimeMillis(), true)
        app.appStartupTasks.start()
        launch()
        idleUntil { app.adConsentManager.isUserPremiumUseCase.hasAccess() && Optimizer.getInstance().isInitializationFinished }

        // The pack list stays open, without the paywall.
        val packs = Robolectric.buildActivity(OfflinePackActivity::class.java).setup().get()
        assertFalse(packs.isFinishing)
        assertTrue(generateSequence { shadowOf(packs).nextStartedActivity }.none { it.component?.className == ProActivity::class.java.name })
        // The lens's gallery button opens the picker, and no interstitial is asked for (a free user gets one here).
        val lens = Robolectric.buildActivity(LensHost::class.java).setup().get()
        DataBindingUtil.getBinding<LensFragmentBinding2>(lens.fragment.requireView())!!.gatedActionButton.performClick()
        assertTrue(generateSequence { shadowOf(lens).nextStartedActivity }.any { it.action == Intent.ACTION_GET_CONTENT })
        lens.fragment.adsViewModel.loadInterstitialAd(shouldShow = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
