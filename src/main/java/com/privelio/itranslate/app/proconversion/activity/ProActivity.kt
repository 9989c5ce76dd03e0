/*
 * Hosts the upgrade flow. It is launched with a trigger and optionally a screen, hands these to a
 * view model chosen by billing type, and shows the purchase fragment that the view model asks for.
 * User actions travel from the fragment through view model events observed here. Those events
 * start the subscribe flow, restore or manage purchases, open legal pages, reopen this activity
 * for other plans, or finish it. In onCreate the observers are attached before loading starts, and
 * the caller receives RESULT_OK or RESULT_CANCELED with the launching intent as data.
 */
package com.privelio.itranslate.app.proconversion.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.ActivityProBinding
import com.cynolor.accountsuikit.activity.RestorePurchaseActivity
import com.cynolor.appkit.activity.ActivityTheme
import com.cynolor.appkit.activity.AppKitActivity
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.tracking.ProScreen
import com.cynolor.appkit.tracking.ProTrigger
import com.cynolor.appkit.tracking.Trigger
import com.cynolor.appkit.tracking.events.ScreenTrackingEvent
import com.cynolor.foundationkit.tracking.TrackingScreen
import com.cynolor.subscriptionkit.BillingChecker
import com.cynolor.subscriptionkit.ManageSubscriptionUtil
import com.cynolor.subscriptionkit.request.SubscriptionRequest
import com.cynolor.subscriptionkit.purchase.SubscriptionProduct
import com.cynolor.subscriptionkit.user.SubscriptionStatus
import com.privelio.itranslate.app.purchase.PurchaseScreenFactory
import com.privelio.itranslate.app.purchase.fragment.ProFragment
import com.privelio.itranslate.app.purchase.viewmodel.DefaultProViewModel
import com.privelio.itranslate.app.purchase.viewmodel.HuaweiProViewModel
import com.privelio.itranslate.app.purchase.viewmodel.ProViewModel
import g.f.store.CoroutineDispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class ProActivity : AppKitActivity() {

    companion object Launcher {

        /**
         * Builds an intent that opens a specific screen for the trigger; with showIfPro true, the
         * activity closes itself as soon as the user is reported PRO.
         */
        fun createIntent(
            context: Context,
            trigger: Trigger,
            screen: ProScreen,
            showIfPro: Boolean = true
        ): Intent {
            val intent = Intent(context, ProActivity::class.java)
            intent.putExtra(EXTRA_TRIGGER, trigger)
            intent.putExtra(EXTRA_SCREEN, screen)
            intent.putExtra(EXTRA_SHOW_IF_PRO, showIfPro)
            return intent
        }

        /**
         * Omits the screen extra, so onCreate takes the loadTrigger path and the view model picks
         * the screen from the trigger alone.
         */
        fun createIntentWithoutScreen(
            context: Context,
            trigger: Trigger,
            showIfPro: Boolean = true
        ): Intent {
            val intent = Intent(context, ProActivity::class.java)
            intent.putExtra(EXTRA_TRIGGER, trigger)
            intent.putExtra(EXTRA_SHOW_IF_PRO, showIfPro)
            return intent
        }

        /**
         * Matched in onActivityResult to recognise the result of the subscribe flow started by
         * startSubscribeActivity.
         */
        private const val REQUEST_CODE_PURCHASE = 50
        private const val EXTRA_TRIGGER = "EXTRA_TRIGGER"
        private const val EXTRA_SCREEN = "EXTRA_SCREEN"
        private const val EXTRA_SHOW_IF_PRO = "EXTRA_SHOW_IF_PRO"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    // Picks the view model matching the billing backend
    val viewModel: ProViewModel by lazy {
        // Being lazy, this is resolved on first access, which in onCreate is the binding
        // assignment, so billingChecker and viewModelFactory must be set by then; one billing type
        // selects a dedicated view model and every other type gets the default one.
        if (billingChecker.billingType == BillingChecker.BillingType.HUAWEI) {
            ViewModelProvider(this, viewModelFactory)[HuaweiProViewModel::class.java]
        } else {
            ViewModelProvider(this, viewModelFactory)[DefaultProViewModel::class.java]
        }
    }
    @Inject
    lateinit var billingChecker: BillingChecker
    @Inject
    lateinit var coroutineDispatchers: CoroutineDispatchers
    @Inject
    lateinit var manageSubscriptionUtil: ManageSubscriptionUtil
    @Inject
    lateinit var purchaseScreens: PurchaseScreenFactory

    /**
     * Filled from the intent in onCreate; if the launch intent lacks a trigger it stays null, and
     * the view-all-plans event then does nothing.
     */
    private var trigger: Trigger? = null
    private var screen: ProScreen? = null
    private lateinit var binding: ActivityProBinding
    private var showIfPro = true

    private fun finishCancelled() {
        // The launching intent is returned as result data, so the caller gets back the extras it
        // sent.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun finishSucceeded() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Whatever occupies the container is cast; an empty container or another fragment type yields
     * null, which callers treat as no purchase screen being shown.
     */
    private fun findProFragment(): ProFragment<ViewDataBinding>? {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container_view)
        @Suppress("Unchecked_Cast")
        return fragment as? ProFragment<ViewDataBinding>
    }

    private fun showProScreen(trackingScreen: TrackingScreen) {
        // Once a purchase fragment is shown, later screen events are ignored, so a value replayed
        // to a new observer after recreation doesn't replace the existing fragment.
        if (findProFragment() != null) return

        val fragment = purchaseScreens(trackingScreen)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container_view, fragment)
        transaction.commit()
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // When no app can handle the URL, startActivity throws; the error becomes a short toast
        // instead of a crash.
        try {
            startActivity(intent)
        } catch (error: Exception) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            n.a.b.e(error)
        }
    }

    private fun observeViewModel() {
        viewModel.screenEvent.observe(this) { screen ->
            screen?.let { showProScreen(it) }
        }

        viewModel.restorePurchaseEvent.observe(this) {
            startActivity(Intent(this, RestorePurchaseActivity::class.java))
        }

        viewModel.subscribeEvent.observe(this) { subscriptionProduct ->
            subscriptionProduct?.let { startSubscribeActivity(it) }
        }

        viewModel.dismissAsSucceededEvent.observe(this) {
            finishSucceeded()
        }

        viewModel.dismissAsCancelledEvent.observe(this) {
            finishCancelled()
        }

        viewModel.viewAllPlansEvent.observe(this) {
            // Example: trigger ONBOARDING opens VIEW_ALL_PLANS_ONBOARDING, FORTYEIGHTHOURS opens
            // VIEW_ALL_PLANS_REMINDER, and any other trigger opens VIEW_ALL_PLANS_IAP; a new
            // ProActivity starts on top with the same trigger while this one stays open.
            val trigger = trigger ?: return@observe
            val screen = when (trigger) {
                Trigger.ONBOARDING -> ProScreen.VIEW_ALL_PLANS_ONBOARDING
                Trigger.FORTYEIGHTHOURS -> ProScreen.VIEW_ALL_PLANS_REMINDER
                else -> ProScreen.VIEW_ALL_PLANS_IAP
            }
            startActivity(createIntent(this, trigger, screen))
        }

        viewModel.dismissedPurchaseViewEvent.observe(this) {
            // Opens another ProActivity with only a trigger, so that instance's view model chooses
            // its own screen.
            startActivity(createIntentWithoutScreen(this, Trigger.DISMISSED_PURCHASE_VIEW_X_TIMES))
        }

        viewModel.privacyPolicyEvent.observe(this) {
            val privacyPolicyUrl = getString(R.string.url_itranslate_privacy_policy)
            openUrl(privacyPolicyUrl)
        }

        viewModel.termsOfServiceEvent.observe(this) {
            val termsOfServiceUrl = getString(R.string.url_itranslate_terms_of_service)
            openUrl(termsOfServiceUrl)
        }

        viewModel.manageSubscriptionEvent.observe(this) {
            // The tracking event is sent only when a screen has already been emitted; the
            // management call then runs on the io dispatcher inside lifecycleScope, which cancels
            // it if the activity is destroyed.
            viewModel.screenEvent.value?.let { screen ->
                n.a.b.k(
                    ScreenTrackingEvent(
                        screen,
                        ProTrigger.MANAGE_SUBSCRIPTION.trackable
                    )
                )
            }
            lifecycleScope.launch(coroutineDispatchers.io) {
                manageSubscriptionUtil.manageSubscription(this@ProActivity)
            }
        }

        viewModel.userStatusEvent.observe(this) {
            // With showIfPro false, a PRO status leaves the screen open.
            if (it == SubscriptionStatus.PRO) {
                if (showIfPro) {
                    finishSucceeded()
                }
            }
        }
    }

    private fun startSubscribeActivity(subscriptionProduct: SubscriptionProduct) {
        // The request needs the shown fragment's tracking screen and context; without a fragment
        // nothing is started.
        val proFragment = findProFragment()
        if (proFragment == null) {
            n.a.b.e(Exception("Could not start SubscribeActivity, ProFragment is null"))
            return
        }

        // The view model keeps the same tracking values that the subscription request is built
        // from.
        viewModel.trackingScreen = proFragment.trackingScreen
        viewModel.trackingContext = proFragment.trackingContext
        val subscriptionRequest = SubscriptionRequest(
            proFragment.trackingScreen,
            proFragment.trackingContext,
            viewModel.subscriptionSource,
            viewModel.subscriptionProperties
        )
        startActivityForResult(
            SubscribeActivity.createIntent(
                this,
                billingChecker,
                subscriptionRequest,
                subscriptionProduct,
                SubscribeActivity.SubscribeLayout.WHITE,
                themeProvider.getTheme(ActivityTheme.STANDARD)
            ),
            REQUEST_CODE_PURCHASE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK finishes as succeeded; RESULT_CANCELED doesn't finish but gives the fragment a
        // callback that finishes as cancelled later; any other code is ignored.
        if (requestCode == REQUEST_CODE_PURCHASE) {
            if (resultCode == Activity.RESULT_OK) {
                finishSucceeded()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                findProFragment()?.setCancelCallback {
                    finishCancelled()
                }
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the activity directly; the view model decides
        // through its events, and with no fragment shown back does nothing.
        val proFragment = findProFragment() ?: return
        viewModel.onBackPressed(proFragment.trackingScreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pro)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // A missing extra falls back to true, matching the builders' default.
        showIfPro = intent?.getBooleanExtra(EXTRA_SHOW_IF_PRO, true)
            ?: true

        observeViewModel()

        // Without a trigger nothing is loaded and no screen appears, although the observers are
        // already attached.
        val trigger = intent?.getSerializableExtra(EXTRA_TRIGGER) as Trigger?
        if (trigger == null) {
            n.a.b.e(Exception("Critical Error: ProActivity had no Position to request from backend!"))
            return
        }
        this.trigger = trigger

        val screen = intent?.getSerializableExtra(EXTRA_SCREEN) as ProScreen?
        this.screen = screen

        // A screen passed through createIntent is loaded directly; otherwise the trigger's
        // trackable value drives the choice.
        if (screen != null) {
            viewModel.loadScreen(trigger, screen)
        } else {
            viewModel.loadTrigger(trigger.trackable)
        }
    }
}
