package at.nk.tools.iTranslate.binding

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.onboarding.OnBoardingActivity
import com.privelio.itranslate.app.onboarding.OnboardingPaywallTest
import com.privelio.itranslate.app.onboarding.PaywallScreenRouter
import com.privelio.itranslate.app.onboarding.Pop10029Fragment
import com.privelio.itranslate.app.utils.DebugSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Main
import java.nio.file.Path

/** The bindings the sweep brought in, inflated through DataBindingUtil and the app's mapper, and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class SweptBindingsTest {

    private var server: Main? = null

    @After
    fun stop() {
        System.clearProperty("start.backend")
        server?.stop()
    }

    private fun <T : ViewDataBinding> inflate(layout: Int): T = DataBindingUtil.inflate(
        LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ItranslateTheme)),
        layout, null, false)

    @Test
    fun eachLayoutInflatesToItsBinding() {
        val pop10029: SubscriptionBinding = inflate(R.layout.fragment_pop10029)
        assertEquals(SubscriptionBindingImpl::class.java, pop10029.javaClass)
        assertTrue(pop10029.root is ScrollView)
        assertSame(pop10029.root.findViewById(R.id.privacy_policy), pop10029.privacyPolicy)
        assertSame(pop10029.root.findViewById(R.id.terms_of_service), pop10029.termsOfService)
    }

    @Test
    fun theSecondPhasePaywallOpensAndItsControlsReachTheViewModel() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        server = Main(Path.of("stubs/server/data")).apply { start(0) }
        System.setProperty("start.backend", "http://127.0.0.1:${server!!.port()}")
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val router = PaywallScreenRouter(ApplicationModule(app).provideSubscriptionManager(app, DebugSettings(app)))
        val host = Robolectric.buildActivity(OnboardingPaywallTest.Host::class.java).setup().get()
        val factory = Robolectric.buildActivity(OnBoardingActivity::class.java).create().get().viewModelFactory
        val viewModel = ViewModelProvider(host, factory)[ProViewModel::class.java]

        val fragment = router.createFragment(OfferTrackable.POP10029.trackable) as Pop10029Fragment
        host.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DataBindingUtil.getBinding<SubscriptionBinding>(fragment.requireView())!!
        assertSame(viewModel, binding.viewModel)
        // The price line follows the view model's monthly price (none from the store stand-in).
        assertEquals(app.getString(R.string.then_xyzmonth, viewModel.monthlyPrice.value), binding.descriptionText.text.toString())

        var skipped = 0
        var dismissed = 0
        viewModel.skipClicked.observe(host) { skipped++ }
        viewModel.dismissClicked.observe(host) { dismissed++ }
        binding.titleText.performClick()
        binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, skipped)
        assertEquals(1, dismissed)
    }
}
