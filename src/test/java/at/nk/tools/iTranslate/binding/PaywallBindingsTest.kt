package at.nk.tools.iTranslate.binding

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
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
import com.privelio.itranslate.app.onboarding.Pop10049Fragment
import com.privelio.itranslate.app.onboarding.Pop10066Fragment
import com.privelio.itranslate.app.utils.DebugSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Main
import java.nio.file.Path

/** The onboarding paywalls whose bindings include the terms footer, opened through the router. */
@RunWith(RobolectricTestRunner::class)
class PaywallBindingsTest {

    private var server: Main? = null
    private lateinit var router: PaywallScreenRouter
    private lateinit var host: OnboardingPaywallTest.Host
    private lateinit var viewModel: ProViewModel

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        server = Main(Path.of("stubs/server/data")).apply { start(0) }
        System.setProperty("start.backend", "http://127.0.0.1:${server!!.port()}")
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        router = PaywallScreenRouter(ApplicationModule(app).provideSubscriptionManager(app, DebugSettings(app)))
        host = Robolectric.buildActivity(OnboardingPaywallTest.Host::class.java).setup().get()
        val factory = Robolectric.buildActivity(OnBoardingActivity::class.java).create().get().viewModelFactory
        viewModel = ViewModelProvider(host, factory)[ProViewModel::class.java]
    }

    @After
    fun stop() {
        System.clearProperty("start.backend")
        server?.stop()
    }

    private fun <T : ViewDataBinding> open(offer: OfferTrackable, type: Class<out Fragment>): T {
        val fragment = router.createFragment(offer.trackable)
        assertEquals(type, fragment.javaClass)
        host.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        idle()
        return DataBindingUtil.getBinding(fragment.requireView())!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun count(event: LiveData<*>): IntArray {
        val n = intArrayOf(0)
        event.observe(host) { n[0]++ }
        return n
    }

    /** The included footer follows the view model's auto-renewal visibility (hidden off the Huawei store). */
    private fun checkFooter(footer: SubscriptionPriceBinding) {
        assertEquals(SubscriptionPromoBinding::class.java, footer.javaClass)
        assertSame(viewModel, footer.subscription)
        assertEquals(View.GONE, viewModel.autoRenewalTermsVisibility.value)
        assertEquals(View.GONE, footer.priceView.visibility)
    }

    @Test
    fun theTrialScreensShowTheTrialLabelAndSendTheirClicks() {
        val pop10049: SubscriptionDialogBinding = open(OfferTrackable.POP10049, Pop10049Fragment::class.java)
        assertSame(viewModel, pop10049.subscription)
        assertTrue(viewModel.trialPriceLabel.value!!.isNotEmpty())
        assertEquals(viewModel.trialPriceLabel.value, pop10049.actionButton.text.toString())
        val skipped = count(viewModel.skipClicked)
        val upgraded = count(viewModel.upgradeClicked)
        val dismissed = count(viewModel.dismissClicked)
        pop10049.closeButton.performClick()
        pop10049.titleView.performClick()
        pop10049.priceBinding.priceView.performClick()
        idle()
        assertEquals(1, skipped[0])
        assertEquals(1, upgraded[0])
        assertEquals(1, dismissed[0])
        checkFooter(pop10049.priceBinding)

        val pop10066: SubscriptionScreenBaseBinding = open(OfferTrackable.POP10066, Pop10066Fragment::class.java)
        assertEquals(viewModel.trialPriceLabel.value, pop10066.restoreButton.text.toString())
        val restored = count(viewModel.restoreClicked)
        pop10066.title.performClick()
        idle()
        assertEquals(1, restored[0])
        checkFooter(pop10066.footer)
    }
}
