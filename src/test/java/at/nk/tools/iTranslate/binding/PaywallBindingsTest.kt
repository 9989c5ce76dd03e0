/*
 * Drives the onboarding paywall fragments under Robolectric against a local Main server serving
 * stubs/server/data. It checks that their data bindings show the ProViewModel's values and send
 * clicks back to it as events or purchase requests. start builds the Dagger graph, a
 * PaywallScreenRouter and a host activity, then takes a ProViewModel scoped to the host using the
 * view-model factory of a created OnBoardingActivity; each test asserts that the shown fragment's
 * binding holds that same instance. open asks the router for an offer's fragment and checks its
 * class, show commits any fragment into the host and returns its binding, and count turns a
 * LiveData into a click counter. stop clears the backend property and stops the server after every
 * test.
 */
package at.nk.tools.iTranslate.binding

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.onboarding.AllPlansFragment
import com.privelio.itranslate.app.onboarding.OnBoardingActivity
import com.privelio.itranslate.app.onboarding.OnboardingPaywallTest
import com.privelio.itranslate.app.onboarding.PaywallScreenRouter
import com.privelio.itranslate.app.onboarding.Pop10029Fragment
import com.privelio.itranslate.app.onboarding.Pop10049Fragment
import com.privelio.itranslate.app.onboarding.Pop10066Fragment
import com.privelio.itranslate.app.onboarding.Pop10136Fragment
import com.privelio.itranslate.app.onboarding.Pop10161Fragment
import com.privelio.itranslate.app.onboarding.Pop10212Fragment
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

/** The onboarding paywalls' bindings, inflated through the app's mapper and opened through the router. */
@RunWith(RobolectricTestRunner::class)
class PaywallBindingsTest {

    /**
     * Nullable so that stop can run even when start failed before the server existed.
     */
    private var server: Main? = null
    private lateinit var router: PaywallScreenRouter
    private lateinit var host: OnboardingPaywallTest.Host
    /**
     * Set in start from the host's view-model store; each binding under test is asserted to hold
     * exactly this object.
     */
    private lateinit var viewModel: ProViewModel

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Started with 0 and then read back through port(), so the backend URL uses whatever port
        // the server actually listens on.
        server = Main(Path.of("stubs/server/data")).apply { start(0) }
        // Set before the component is built and injected, so anything that reads start.backend
        // while being injected finds the local server.
        System.setProperty("start.backend", "http://127.0.0.1:${server!!.port()}")
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        // The router's subscription manager comes from calling provideSubscriptionManager on a
        // second ApplicationModule, separate from the injection in the line before.
        router = PaywallScreenRouter(ApplicationModule(app).provideSubscriptionManager(app, DebugSettings(app)))
        // setup drives the host through create, start and resume, so fragments can be committed
        // into it at once.
        host = Robolectric.buildActivity(OnboardingPaywallTest.Host::class.java).setup().get()
        // Only create runs on OnBoardingActivity; nothing from it is used except its
        // viewModelFactory.
        val factory = Robolectric.buildActivity(OnBoardingActivity::class.java).create().get().viewModelFactory
        viewModel = ViewModelProvider(host, factory)[ProViewModel::class.java]
    }

    @After
    fun stop() {
        // Cleared so that this test's port does not carry into later tests running in the same
        // JVM.
        System.clearProperty("start.backend")
        server?.stop()
    }

    private fun <T : ViewDataBinding> open(offer: OfferTrackable, type: Class<out Fragment>): T {
        // offer.trackable is what the router maps to a screen; the exact class check fails the
        // test when the router picks a different fragment.
        val fragment = router.createFragment(offer.trackable)
        assertEquals(type, fragment.javaClass)
        return show(fragment)
    }

    private fun <T : ViewDataBinding> show(fragment: Fragment): T {
        // commitNow attaches the fragment synchronously, and the idle that follows runs the work
        // it posted to the main looper, so the views hold bound values when the binding is
        // returned.
        host.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        idle()
        // getBinding reads the binding attached to the fragment's root view. The !! makes a root
        // without a binding fail here, and the declared type T is checked only when the caller
        // assigns the result.
        return DataBindingUtil.getBinding(fragment.requireView())!!
    }

    /**
     * Runs every task that is due on the paused main looper; it is called after clicks so that
     * posted work has finished before the counters are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns a one-element array that the observer increments, so the caller can read the count
     * after the clicks. The host is resumed, so the observer receives values.
     */
    private fun count(event: LiveData<*>): IntArray {
        val n = intArrayOf(0)
        event.observe(host) { n[0]++ }
        return n
    }

    /** The included footer follows the view model's auto-renewal visibility (hidden off the Huawei store). */
    private fun checkFooter(footer: SubscriptionPriceBinding) {
        // The field is typed SubscriptionPriceBinding, but its runtime class must be exactly
        // SubscriptionPromoBinding.
        assertEquals(SubscriptionPromoBinding::class.java, footer.javaClass)
        assertSame(viewModel, footer.subscription)
        // Both the view model's value and the bound view are checked, so the footer passes only
        // when the view model reports GONE and the price view shows the same.
        assertEquals(View.GONE, viewModel.autoRenewalTermsVisibility.value)
        assertEquals(View.GONE, footer.priceView.visibility)
    }

    @Test
    fun theTrialScreensShowTheTrialLabelAndSendTheirClicks() {
        // The router names the trial screens only off the Google store; on this Play device they are added directly.
        val pop10049: SubscriptionDialogBinding = show(Pop10049Fragment())
        assertSame(viewModel, pop10049.subscription)
        // A non-empty label is required so that the equality below cannot pass on two empty
        // strings.
        assertTrue(viewModel.trialPriceLabel.value!!.isNotEmpty())
        assertEquals(viewModel.trialPriceLabel.value, pop10049.actionButton.text.toString())
        val skipped = count(viewModel.skipClicked)
        val upgraded = count(viewModel.upgradeClicked)
        val dismissed = count(viewModel.dismissClicked)
        // Three views map to three events: close to skip, title to upgrade, and the footer's price
        // view to dismiss. Each counter must end at exactly 1, so no view fires another view's
        // event.
        pop10049.closeButton.performClick()
        pop10049.titleView.performClick()
        pop10049.priceBinding.priceView.performClick()
        idle()
        assertEquals(1, skipped[0])
        assertEquals(1, upgraded[0])
        assertEquals(1, dismissed[0])
        checkFooter(pop10049.priceBinding)

        // show replaces pop10049 in fragment_container, so only pop10066's views are live from
        // here on.
        val pop10066: SubscriptionScreenBaseBinding = show(Pop10066Fragment())
        assertEquals(viewModel.trialPriceLabel.value, pop10066.restoreButton.text.toString())
        val restored = count(viewModel.restoreClicked)
        // On this screen a click on the title is what must emit restoreClicked.
        pop10066.title.performClick()
        idle()
        assertEquals(1, restored[0])
        checkFooter(pop10066.footer)
    }

    @Test
    fun theOfferScreensShowThePricesAndRequestPurchases() {
        val app = RuntimeEnvironment.getApplication()
        val requests = mutableListOf<ProductIdentifier>()
        // Requests from all four screens go into one list, so each screen's click is identified by
        // the list size reaching 1, 2, 3 and then 4.
        viewModel.purchaseRequest.observe(host) { requests.add(it) }

        // No products are fetched for this view model: no monthly price, so the spinner stays and the
        // monthly line is empty; the trial button carries the view model's label. (The router names
        // 10136 only off the Google store, so it is added directly.)
        val pop10136: SubscriptionBinding2 = show(Pop10136Fragment())
        // Establishes the condition the next checks depend on: with no monthly price, the bound
        // progress bar stays visible and the secondary button's text is blank.
        assertEquals(null, viewModel.monthlyPrice.value)
        assertEquals(View.VISIBLE, pop10136.progressBar.visibility)
        assertEquals("", pop10136.secondaryButton.text.toString())
        assertEquals(viewModel.trialPriceLabel.value, pop10136.actionButton.text.toString())
        checkFooter(pop10136.termsFooter)
        pop10136.secondaryButton.performClick()
        idle()
        // The monthly line asks for the monthly product.
        assertEquals(1, requests.size)
        // Only the shape of the first request is fixed: a non-empty sku and any cycle except
        // YEARLY.
        assertTrue(requests[0].sku.isNotEmpty() && requests[0].subscriptionCycle != ProductIdentifier.SubscriptionCycle.YEARLY)

        // The plans screen shows the trial line with the monthly price; no yearly product is
        // loaded, so the yearly button is blank and the spinner stays.
        val pop10161: SubscriptionOptionsBinding = open(OfferTrackable.POP10161, Pop10161Fragment::class.java)
        assertSame(viewModel, pop10161.offer)
        // The expected text is formatted from the same string resource with the same monthlyPrice
        // value, which is null here, so both sides format the missing price the same way.
        assertEquals(app.getString(R.string._7_day_free_trial_xyzmonth_after_trial_ends, viewModel.monthlyPrice.value),
            pop10161.priceInfoTextView.text.toString())
        assertEquals(null, viewModel.yearlyPrice.value)
        assertEquals("", pop10161.tryButton.text.toString())
        assertEquals(View.VISIBLE, pop10161.progressBar.visibility)
        assertEquals(viewModel.trialPriceLabel.value, pop10161.monthly.text.toString())
        checkFooter(pop10161.subscriptionPrice)
        // tryButton gives the second request, and its cycle must be YEARLY.
        pop10161.tryButton.performClick()
        idle()
        assertEquals(2, requests.size)
        assertEquals(ProductIdentifier.SubscriptionCycle.YEARLY, requests[1].subscriptionCycle)

        // All plans: the billed-at line carries the monthly price, the monthly button asks for the trial.
        val allPlans: SubscriptionBinding3 = open(OfferTrackable.VIEW_ALL_PLANS_ONBOARDING, AllPlansFragment::class.java)
        assertSame(viewModel, allPlans.presenter)
        assertEquals(app.getString(R.string.billed_at_xyzmo_thereafter, viewModel.monthlyPrice.value), allPlans.billedAtText.text.toString())
        checkFooter(allPlans.termsFooter)
        allPlans.monthlyButton.performClick()
        idle()
        assertEquals(3, requests.size)
        // The exact product of this request is not fixed; it only has to differ from the yearly
        // request made just before it.
        assertTrue(requests[2] != requests[1])

        // 10212, which the router names on its Google-store branch: with no monthly price both plan
        // buttons stay blank; the monthly button buys monthly.
        val pop10212: PaywallBinding2 = open(OfferTrackable.POP10212, Pop10212Fragment::class.java)
        assertSame(viewModel, pop10212.plan)
        // mRestoreButton is nullable in this binding; the !! turns its absence into a test
        // failure.
        assertEquals("", pop10212.mRestoreButton!!.text.toString())
        assertEquals("", pop10212.mContinueButton.text.toString())
        assertEquals(View.VISIBLE, pop10212.mProgressBar.visibility)
        checkFooter(pop10212.mFooter)
        pop10212.mRestoreButton!!.performClick()
        idle()
        assertEquals(4, requests.size)
        // Equality with the first request shows that this button asks for the same product as
        // pop10136's secondary button did.
        assertEquals(requests[0], requests[3])
    }

    @Test
    fun theSecondPhaseLayoutInflatesToItsBinding() {
        // Inflated directly with the app's ItranslateTheme, outside any fragment, to check the
        // class the mapper picks and the root view type.
        val pop10029: SubscriptionBinding = DataBindingUtil.inflate(
            LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ItranslateTheme)),
            R.layout.fragment_pop10029, null, false)
        // Exact class: the concrete SubscriptionBindingImpl, not just any SubscriptionBinding.
        assertEquals(SubscriptionBindingImpl::class.java, pop10029.javaClass)
        assertTrue(pop10029.root is ScrollView)
        // assertSame shows that the binding's fields are the very views found by id under the
        // root, not other instances.
        assertSame(pop10029.root.findViewById(R.id.privacy_policy), pop10029.privacyPolicy)
        assertSame(pop10029.root.findViewById(R.id.terms_of_service), pop10029.termsOfService)
    }

    @Test
    fun theSecondPhasePaywallOpensAndItsControlsReachTheViewModel() {
        // The router names 10029 only off the Google store, so it is added directly.
        val binding: SubscriptionBinding = show(Pop10029Fragment())
        assertSame(viewModel, binding.viewModel)
        // The price line follows the view model's monthly price (none: no products are fetched for it).
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.then_xyzmonth, viewModel.monthlyPrice.value),
            binding.descriptionText.text.toString())

        val skipped = count(viewModel.skipClicked)
        val dismissed = count(viewModel.dismissClicked)
        // Title emits skip and close emits dismiss. Each counter must be exactly 1, so neither
        // click also fires the other event.
        binding.titleText.performClick()
        binding.closeButton.performClick()
        idle()
        assertEquals(1, skipped[0])
        assertEquals(1, dismissed[0])
    }
}
