package com.privelio.itranslate.app.onboarding

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.trackingevents.FeatureTrackable
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.ProConversionViewSettings
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel
import com.privelio.itranslate.app.utils.DebugSettings
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Main
import java.nio.file.Files
import java.nio.file.Path

/**
 * The onboarding paywall's screen choice: the view model the app's component builds asks the
 * server replacement's inventory for the trigger, falls back to the router's screen, and the router
 * builds that screen's fragment, which the component injects.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingPaywallTest {

    /** A plain host for the paywall fragment and the view model it shares with its activity. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.ItranslateTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private var server: Main? = null

    @After
    fun stop() {
        System.clearProperty("start.backend")
        server?.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Starts the server replacement on [data] and builds the app's component against it. */
    private fun startApp(data: Path): PaywallScreenRouter {
        server = Main(data).apply { start(0) }
        System.setProperty("start.backend", "http://127.0.0.1:${server!!.port()}")
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        return PaywallScreenRouter(ApplicationModule(app).provideSubscriptionManager(app, DebugSettings(app)))
    }

    /** The screen the paywall view model settles on for [trigger], in [host]. */
    private fun screenFor(host: Host, trigger: FeatureTrackable): TextTrackable? {
        val factory = Robolectric.buildActivity(OnBoardingActivity::class.java).create().get().viewModelFactory
        val viewModel = ViewModelProvider(host, factory)[ProViewModel::class.java]
        viewModel.attachTrigger(trigger.trackable)
        idleUntil { viewModel.screenEvent.value != null }
        return viewModel.screenEvent.value
    }

    @Test
    fun theScreenTheInventoryNamesForTheOnboardingShowsWithTheStoresYearlyPrice() {
        // The backend's inventory names the 10152 screen for the onboarding position.
        val data = Files.createTempDirectory("inventory")
        Files.walk(Path.of("stubs/server/data")).forEach { from ->
            val to = data.resolve(Path.of("stubs/server/data").relativize(from).toString())
            if (Files.isDirectory(from)) Files.createDirectories(to) else Files.copy(from, to)
        }
        val inventory = data.resolve("config/onboarding_inventory.json")
        Files.writeString(inventory, Files.readString(inventory).replace("\"onboarding_paywall\"", "\"pop10152\""))
        val router = startApp(data)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        val screen = screenFor(host, FeatureTrackable.ONBOARDING)
        assertEquals(OfferTrackable.POP10152.trackable, screen)
        val fragment = router.createFragment(screen!!)
        assertEquals(Pop10152Fragment::class.java, fragment.javaClass)
        host.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
        idleUntil { false }

        // The trial text names the yearly plan's price from the store.
        val trialText = fragment.requireView().findViewById<TextView>(R.id.trial_text)
        idleUntil { trialText.text.contains("$") }
        assertTrue(trialText.isShown)
        assertEquals("7-day free trial, $39.99/year after trial ends", trialText.text.toString())
    }

    @Test
    fun withoutANamedScreenTheReminderGetsOneOfTheRoutersReminderFragments() {
        // The shipped inventory names no known offer, so the router splits between its two screens.
        val router = startApp(Path.of("stubs/server/data"))

        val reminder = screenFor(Robolectric.buildActivity(Host::class.java).setup().get(), FeatureTrackable.FORTYEIGHTHOURS)
        val reminders = mapOf(OfferTrackable.RMD10152.trackable to ReminderPop10152Fragment::class.java,
            OfferTrackable.RMD10161.trackable to ReminderPop10161Fragment::class.java)
        assertTrue("$reminder", reminder in reminders.keys)
        assertEquals(reminders[reminder], router.createFragment(reminder!!).javaClass)
    }

    @Test
    fun closingTheReminderAfterItsThirdShowingStartsTheCountAgain() {
        startApp(Path.of("stubs/server/data"))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val factory = Robolectric.buildActivity(OnBoardingActivity::class.java).create().get().viewModelFactory
        val viewModel = ViewModelProvider(host, factory)[ProViewModel::class.java]
        val settings = ProConversionViewSettings(app)
        var skipped = 0
        viewModel.skipClicked.observe(host) { skipped++ }

        // Shown twice, then closed: the count stays.
        repeat(2) { viewModel.recordPromptShown() }
        viewModel.onSkipClicked(OfferTrackable.RMD10152.trackable)
        idleUntil { skipped == 1 }
        assertEquals(2, settings.getShownCounter())

        // A third showing, then closed: the count starts again.
        viewModel.recordPromptShown()
        viewModel.onSkipClicked(OfferTrackable.RMD10152.trackable)
        idleUntil { skipped == 2 }
        assertEquals(0, settings.getShownCounter())
        assertEquals(2, skipped)
    }
}
