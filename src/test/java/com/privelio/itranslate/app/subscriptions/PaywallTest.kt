/*
 * Tests the subscription paywall end to end under Robolectric. SubscriptionPaywallViewModel reads
 * remote settings through an Oracle executor aimed at the StubServer rule, stores events in an
 * in-memory Room database through pico, and asks Monopoly for the store's products and purchases.
 * ProActivity and RestoreSubscriptionActivity take their dependencies from the test App's
 * injector, which each test swaps before building the screen. Emitted actions gather in events,
 * the last product data in page, and opened screens in screens, which the After method destroys
 * before closing the database. Tests wait by polling with idleUntil and pause the Choreographer
 * before showing a screen whose spinner animates without end.
 */
package com.privelio.itranslate.app.subscriptions

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemeManager
import com.cynolor.appkit.theming.ThemeSettings
import com.cynolor.appkit.tracking.TriggerSource
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.privelio.itranslate.app.subscriptions.activity.ProActivityMembersInjector
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import androidx.room.Room
import com.cynolor.appkit.dormevan.ItranslateOracleAppSettings
import com.cynolor.appkit.dormevan.PriceIncreasePopupController
import com.dormevan.StubServer
import com.dormevan.experiments.remote.RemoteSettingsProvider
import com.dormevan.monopoly.Monopoly
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.pico.localPico
import com.dormevan.picox.persistence.internal.PicoXEventDatabase
import com.dormevan.spidersense.FlagSetter
import com.dormevan.spidersense.logger.DebugEvent
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.subscriptions.activity.PaywallAction
import com.privelio.itranslate.app.subscriptions.activity.PaywallViewModel
import com.privelio.itranslate.app.subscriptions.activity.SubscriptionDialog
import com.privelio.itranslate.app.subscriptions.data.WebSubscriptionMigrationService
import com.privelio.itranslate.app.subscriptions.activity.PaywallState
import com.privelio.itranslate.app.subscriptions.activity.SubscriptionPaywallViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.subscriptions.activity.RestoreSubscriptionActivity
import com.privelio.itranslate.app.subscriptions.activity.RestoreSubscriptionMembersInjector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.robolectric.shadows.ShadowToast
import org.json.JSONObject

@RunWith(RobolectricTestRunner::class)
@Config(application = PaywallTest.App::class)
class PaywallTest {
    /** The app's injection as the component gives it to the paywall screen. */
    class App : Application(), HasAndroidInjector {
        /**
         * Starts as an injector that injects nothing; a test replaces it before building a screen
         * that needs its fields set.
         */
        var injector = AndroidInjector<Any> { }

        override fun androidInjector() = injector
    }

    @get:Rule
    val server = StubServer()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because Robolectric runs the test and the main looper on the
     * same thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, PicoXEventDatabase::class.java).allowMainThreadQueries().build()
    private val pico = localPico(app, db.eventDao())
    private val debugEvents = mutableListOf<DebugEvent>()
    /**
     * Ignores flag writes and keeps each logged debug event in debugEvents.
     */
    private val spiderSense = object : FlagSetter {
        override suspend fun setFlag(value: Boolean) = Unit
        override fun log(tag: String, event: DebugEvent, id: String) {
            debugEvents += event
        }
    }
    private val monopoly = Monopoly(app)
    private val access = PlayPassAccessProvider(monopoly)
    private val events = mutableListOf<PaywallAction>()

    /**
     * Lazy, so the server's base URL is read only inside a test, after the StubServer rule has
     * started it. One controller is then shared by every view model of that test.
     */
    private val settings by lazy {
        val executor = OracleRequestExecutor(server.baseUrl, OkHttpClient())
        PriceIncreasePopupController(
            Oracle(executor),
            RemoteSettingsProvider(executor, ItranslateOracleAppSettings::class.java),
            pico,
        )
    }

    private fun paywall(): SubscriptionPaywallViewModel {
        val viewModel = SubscriptionPaywallViewModel(monopoly, settings, spiderSense, FirstPaywallInfoProvider(app), access, pico)
        // Every action the view model emits is appended to events; the collection runs only as the
        // main looper is idled.
        CoroutineScope(Dispatchers.Main).launch { viewModel.eventFlow.collect { events += it } }
        return viewModel
    }

    /**
     * Steps the main looper 16 ms at a time and sleeps 10 ms so network and database threads can
     * post back, for at most 20 seconds. On timeout it returns quietly, leaving the failure to the
     * assertions after it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** The screens a test opened: their spinners animate until they are destroyed. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun closeDatabase() {
        // Compose keeps one frame scheduler for the whole run: a frame still pending when the test
        // ends would be dropped with the looper, and the next test's screen would get no frames.
        screens.forEach { it.destroy() }
        // Lets the frames and callbacks left by the destroyed screens run before the database is
        // closed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        db.close()
    }

    @Test
    fun theLockedVoiceTabsPaywallScreenShowsTheWebPaywallForItsUserAndStaysOpenWithTheStoresPlans() {
        // Light mode is set here, which is why the page URL is expected to end in theme=light.
        ThemeManager.initialize(object : ThemeSettings {
            override fun getNightMode() = AppCompatDelegate.MODE_NIGHT_NO
        })
        val viewModel = paywall()
        (app as App).injector = AndroidInjector<Any> {
            ProActivityMembersInjector.injectOracleAppSettingsProvider(it as ProActivity, settings)
            ProActivityMembersInjector.injectViewModelFactory(it, ViewModelFactory(app, mapOf(SubscriptionPaywallViewModel::class.java to Provider { viewModel })))
        }

        // The loading spinner animates for ever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        // The intent the hub starts for a free user's tap on the locked voice tab.
        val screen = Robolectric.buildActivity(ProActivity::class.java, ProActivity.createIntent(app, TriggerSource.VOICE_MODE)).setup().also { screens += it }.get()
        // Ready once a WebView is in the tree and the page has been handed the products.
        idleUntil { screen.window.decorView.webViews().isNotEmpty() && pageData(viewModel) != null }

        val web = shadowOf(screen.window.decorView.webViews().single())
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("https://web-paywall.example/v0-experiment/segment-1/index.html?locale="))
        assertTrue(web.lastLoadedUrl.endsWith("&appName=itranslate-translator--light&theme=light"))
        // The store's plans are handed to the page, so the screen stays open for a purchase.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertFalse(screen.isFinishing)
        assertEquals(setOf("weeklySkuDetails", "weeklySkuDetailsWithFreeTrial", "yearlySkuDetails", "yearlySkuDetailsWithFreeTrial", "isEligibleToFreeTrial"),
            pageData(viewModel)!!.keys().asSequence().toSet())
    }

    /** The state the paywall's page was last handed, once it carries the store's products (null before). */
    private var page: JSONObject? = null
    /**
     * Guards pageData so only one collector of the message flow is launched per test, however
     * often it is polled.
     */
    private var readingPage = false

    private fun pageData(viewModel: SubscriptionPaywallViewModel): JSONObject? {
        // Null until the state is Paywall; the collector below needs that state's message flow.
        val shown = viewModel.state.value as? PaywallState.Paywall ?: return null
        if (!readingPage) {
            readingPage = true
            // Keeps only messages whose data carries isEligibleToFreeTrial, so page stays null
            // until the store's products have been sent.
            CoroutineScope(Dispatchers.Main).launch { shown.messageFlow.collect { if (it.data.has("isEligibleToFreeTrial")) page = it.data } }
        }
        return page
    }

    /**
     * Collects WebViews depth first, taking the view itself when it is one.
     */
    private fun View.webViews(): List<WebView> =
        if (this is WebView) listOf(this)
        else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).webViews() }
        else emptyList()

    @Test
    fun aTriggerOpensTheConfiguredWebPaywallWithTheStoresPlansAndPrices() = runBlocking {
        val viewModel = paywall()
        viewModel.openPaywall("SETTINGS", "de-AT", false)
        idleUntil { pageData(viewModel) != null }

        val shown = viewModel.state.value as PaywallState.Paywall
        assertEquals("https://web-paywall.example/v0-experiment/segment-1/index.html", shown.url)
        assertEquals(mapOf("locale" to "de-AT", "appName" to "itranslate-translator--light", "theme" to "light"), shown.queryParams)
        val page = pageData(viewModel)!!
        assertEquals(true, page.getBoolean("isEligibleToFreeTrial"))
        val yearly = page.getJSONObject("yearlySkuDetailsWithFreeTrial")
        assertEquals("itranslate_translator_android.1y_t60_1w", yearly.getString("id"))
        assertEquals("$39.99", yearly.getString("price"))
        // Micros are the price times a million: 39.99 gives 39,990,000.
        assertEquals(39_990_000L, yearly.getLong("priceAmountMicros"))
        assertEquals("USD", yearly.getString("priceCurrencyCode"))
        assertEquals("year", yearly.getJSONObject("subscriptionPeriod").getString("period"))
        val trial = yearly.getJSONObject("freeTrialPeriod")
        // The free trial is compared as a pair, here one week.
        assertEquals(1 to "week", trial.getInt("value") to trial.getString("period"))
        val weekly = page.getJSONObject("weeklySkuDetails")
        assertEquals("$4.99", weekly.getString("price"))
        assertFalse(weekly.has("freeTrialPeriod"))
        assertEquals(emptyList<PaywallAction>(), events)
        // Opening the paywall stored exactly one event through pico.
        assertEquals(1, pico.storedEventCount())
    }

    @Test
    fun buyingEndsUnpaidAsTheUserCancelsAndThePaywallStaysOpen() = runBlocking {
        val viewModel = paywall()
        viewModel.openPaywall("SETTINGS", "en-US", false)
        idleUntil { pageData(viewModel) != null }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        viewModel.purchaseProduct(activity, "itranslate_translator_android.1y_t60")
        // idleUntil doubles as a one-second wait: the condition stays false until the deadline
        // passes, so the looper keeps running the purchase flow meanwhile.
        val end = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > end }

        // The store's sheet opened and the payment was cancelled: the purchase is over, with no error and no close.
        assertFalse((viewModel.state.value as PaywallState.Paywall).isLoading)
        assertEquals(emptyList<PaywallAction>(), events)
        assertFalse(access.hasAccess())
        assertFalse(monopoly.isPremium())
    }

    @Test
    fun restoreFindsNothingAndUnlocksNothing() = runBlocking {
        val viewModel = paywall()
        viewModel.restorePurchases()
        // Restoring emits only the RestoreSubscription action; the test then opens that screen
        // itself.
        idleUntil { events.isNotEmpty() }

        assertEquals(listOf<PaywallAction>(PaywallAction.RestoreSubscription), events)

        // The restore screen asks the store; finding nothing, it offers the web sign-in instead.
        val restore = PaywallViewModel(monopoly, WebSubscriptionMigrationService(OkHttpClient(), OracleRequestExecutor(server.baseUrl, OkHttpClient()), pico, spiderSense))
        (app as App).injector = AndroidInjector<Any> { RestoreSubscriptionMembersInjector.injectViewModel(it as RestoreSubscriptionActivity, restore) }
        // The loading layer's spinner animates for ever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(RestoreSubscriptionActivity::class.java).setup().also { screens += it }.get()
        // The restore screen's model reaches the web sign-in dialog after the store finds nothing.
        idleUntil { restore.state.value == SubscriptionDialog.WebSubscriptionDialog.INSTANCE }
        assertEquals(SubscriptionDialog.WebSubscriptionDialog.INSTANCE, restore.state.value)
        assertFalse(access.hasAccess())

        // The screen offers the web sign-in; asking the store again instead closes it.
        var again: SemanticsNode? = null
        idleUntil {
            // The content's first child is the ComposeView, and its first child is the Compose
            // root. Until that root exists the cast gives null and the loop tries again.
            val compose = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
            // Searches the merged semantics for a clickable node whose joined text equals the
            // restore_purchases string.
            again = (compose.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
                ?.firstOrNull { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } == screen.getString(R.string.restore_purchases) }
            again != null
        }
        // Runs the node's click action directly, as a tap would.
        again!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertFalse(access.hasAccess())
    }

    @Test
    fun aMigratedWebSubscriptionIsToldOnTheRestoreScreen() {
        // The web accounts answer locally: the login hands over a gift code and its redemption is accepted.
        val web = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"subscribed":true,"gift_code":"G1"}""".toResponseBody("application/json".toMediaType())).build()
        }.build()
        // Both the web client and the Oracle executor go through the interceptor, so every request
        // they make gets the same subscribed answer with a gift code.
        val restore = PaywallViewModel(monopoly, WebSubscriptionMigrationService(web, OracleRequestExecutor(server.baseUrl, web), pico, spiderSense))
        (app as App).injector = AndroidInjector<Any> { RestoreSubscriptionMembersInjector.injectViewModel(it as RestoreSubscriptionActivity, restore) }
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(RestoreSubscriptionActivity::class.java).setup().also { screens += it }.get()
        // Sign-in is attempted only once the screen shows the web sign-in dialog.
        idleUntil { restore.state.value == SubscriptionDialog.WebSubscriptionDialog.INSTANCE }

        restore.signIn("user@mail.example", "secret")
        idleUntil { screen.isFinishing }

        assertTrue(screen.isFinishing)
        // Success is told by a toast, and the screen finishes.
        assertEquals(screen.getString(R.string.youve_successfully_unlocked_the_full_version_of_itranslate), ShadowToast.getTextOfLatestToast())
    }
}
