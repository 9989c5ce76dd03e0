/*
 * Hosts a paywall: it reads the trigger, screen and paywall options from its launch intent, hands
 * them to ProViewModel, and shows the fragment that PurchaseScreens picks for the tracked screen.
 * The view model's LiveData streams then drive the rest: loading state, purchase launches, help
 * links, restore, manage-subscription and re-launching itself for other plan views. A purchase
 * runs in SubscribeActivity through the result launcher, and its outcome becomes this activity's
 * own result. A start event is sent to pico in onCreate and an end event in onDestroy. Either
 * finish path writes the screen extra into the intent returned to the caller.
 */
package com.cynolor.subscriptionuikit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dormevan.core.serialization.SerializedPayload
import com.dormevan.core.serialization.serializedEntry
import com.dormevan.core.serialization.serializedPayloadOf
import com.dormevan.pico.Pico
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.ext.picoEndEvent
import com.dormevan.pico.ext.picoStartEvent
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.extensions.storeUrl
import com.cynolor.appkit.theming.ThemedActivity2
import com.cynolor.appkit.tracking.PaywallScreen
import com.cynolor.appkit.tracking.TrackingItem
import com.cynolor.appkit.tracking.Trigger
import com.cynolor.appkit.tracking.events.ItemTappedEvent
import g.f.store.CoroutineDispatchers
import com.cynolor.foundationkit.tracking.ScreenTracking
import com.cynolor.subscriptionkit.BillingChecker
import com.cynolor.subscriptionkit.LicenseManager
import com.cynolor.subscriptionkit.ManageSubscriptionUtil
import com.cynolor.subscriptionkit.dormevan.PaywallInfoProvider
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.tracking.PurchaseSource
import com.cynolor.subscriptionuikit.ProFragment
import com.cynolor.subscriptionuikit.PurchaseScreens
import com.cynolor.subscriptionuikit.R
import com.cynolor.subscriptionuikit.RestorePurchaseIntentProvider
import com.cynolor.subscriptionuikit.extensions.applySystemBarInsets
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.itranslate.EventLogger

class ProActivity : ThemedActivity2() {

    companion object {
        /**
         * Builds an intent that names a fixed paywall screen; onCreate then passes trigger and
         * screen to setTriggerAndScreen instead of starting tracking from a paywall name.
         */
        fun createIntent(
            context: Context,
            trigger: Trigger,
            screen: PaywallScreen,
            showIfPro: Boolean = true
        ): Intent {
            return Intent(context, ProActivity::class.java).apply {
                putExtra(
                    "EXTRA_TRIGGER", trigger
                )
                putExtra(
                    "EXTRA_SCREEN", screen
                )
                putExtra("EXTRA_SHOW_IF_PRO", showIfPro)
            }
        }

        /**
         * Builds an intent with no screen extra, so onCreate takes the startTracking path with the
         * given paywall and SKU group. Strings are stored with putExtra and read back with
         * getSerializableExtra, which works because String is Serializable.
         */
        fun createIntentWithPaywall(
            context: Context,
            trigger: Trigger,
            showIfPro: Boolean = true,
            paywall: String? = null,
            trackingName: String? = null,
            skuGroup: String? = null
        ): Intent {
            return Intent(context, ProActivity::class.java).apply {
                putExtra(
                    "EXTRA_TRIGGER", trigger
                )
                putExtra("EXTRA_SHOW_IF_PRO", showIfPro)
                putExtra("EXTRA_PAYWALL", paywall)
                putExtra("EXTRA_TRACKING_NAME", trackingName)
                putExtra("EXTRA_SKU_GROUP", skuGroup)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var billingChecker: BillingChecker

    @Inject
    lateinit var coroutineDispatchers: CoroutineDispatchers

    @Inject
    lateinit var manageSubscriptionUtil: ManageSubscriptionUtil

    @Inject
    lateinit var purchaseScreens: PurchaseScreens

    @Inject
    lateinit var restorePurchaseIntentProvider: RestorePurchaseIntentProvider

    @Inject
    lateinit var licenseManager: LicenseManager

    @Inject
    lateinit var pico: Pico

    @Inject
    lateinit var isFirstPaywallInfoProvider: PaywallInfoProvider

    /**
     * Created on first access, so viewModelFactory must already be injected before
     * observeViewModel or onCreate touches it.
     */
    val viewModel: ProViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ProViewModel::class.java]
    }

    /**
     * Set in onCreate only after the intent is checked for a trigger; until then
     * currentTrackableId returns an empty string and view-all-plans clicks are ignored.
     */
    private var trigger: Trigger? = null

    /**
     * Returned to the caller in preference to the view model's screen id when the activity
     * finishes.
     */
    private var screen: PaywallScreen? = null
    private var showIfPro = true
    /**
     * Registered as a field initializer so it exists before the activity is started, as the result
     * API requires. Result codes other than OK and CANCELED are ignored.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result?.let {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    finishSuccessfully()
                }

                // A cancelled purchase does not close the paywall at once; it only arms the
                // fragment's cancel listener, and nothing happens if no ProFragment is in the
                // container.
                Activity.RESULT_CANCELED -> {
                    // finish as cancelled once the fragment reports its cancellation
                    val fragment = findSubscribeFragment()
                    fragment?.setCancelListener { finishCancelled() }
                }
            }
        }
    }

    /**
     * Every observer is bound to this activity's lifecycle, so events arrive only while it is at
     * least started.
     */
    private fun observeViewModel() {
        viewModel.isLoading.observe(this) { isLoading ->
            findViewById<ProgressBar?>(R.id.progress_bar)?.isInvisible = !isLoading
        }
        // Each non-null screen updates the window decor, but a fragment is only added for the
        // first one, because showConversionScreenFor skips when a ProFragment exists.
        viewModel.screenTracking.observe(this) { trackableScreen ->
            trackableScreen?.let {
                updateWindowDecor(it)
                showConversionScreenFor(it)
            }
        }
        viewModel.restoreRequested.observe(this) {
            restorePurchaseIntentProvider.launch(this)
        }
        viewModel.purchaseResult.observe(this) { productIdentifier ->
            if (productIdentifier == null) {
                return@observe
            }
            startSubscribeActivity(productIdentifier)
        }
        viewModel.purchaseSuccess.observe(this) {
            finishSuccessfully()
        }
        viewModel.purchaseCancelled.observe(this) {
            finishCancelled()
        }
        // For example, trigger ONBOARDING opens VIEW_ALL_PLANS_ONBOARDING, FORTYEIGHTHOURS opens
        // VIEW_ALL_PLANS_REMINDER and any other trigger opens VIEW_ALL_PLANS_IAP. The new activity
        // is started on top and this one is not finished.
        viewModel.viewAllPlansClicked.observe(this) {
            // Re-launches ProActivity
            val trigger = trigger
            if (trigger == null) {
                return@observe
            }
            val destinationScreen = when (trigger) {
                Trigger.ONBOARDING -> PaywallScreen.VIEW_ALL_PLANS_ONBOARDING
                Trigger.FORTYEIGHTHOURS -> PaywallScreen.VIEW_ALL_PLANS_REMINDER
                else -> PaywallScreen.VIEW_ALL_PLANS_IAP
            }
            val intent = createIntent(this, trigger, destinationScreen)
            startActivity(intent)
        }
        viewModel.dismissedPurchaseView.observe(this) {
            // Re-launches ProActivity
            startActivity(
                createIntentWithPaywall(this, Trigger.DISMISSED_PURCHASE_VIEW_X_TIMES)
            )
        }
        viewModel.billingError.observe(this) {
            val url = getString(R.string.billing_help_url)
            openUrl(url)
        }
        viewModel.storeLink.observe(this) {
            openUrl(storeUrl(this))
        }
        viewModel.purchaseError.observe(this) {
            val url = getString(R.string.purchase_help_url)
            openUrl(url)
        }
        // The tap is logged only when a screen is already tracked, and the manage-subscription
        // call is then started in a coroutine on the main dispatcher.
        viewModel.manageSubscriptionClicked.observe(this) {
            viewModel.screenTracking.value?.let { screenId ->
                EventLogger.logEvent(
                    ItemTappedEvent(
                        screenId = screenId,
                        itemId = TrackingItem.MANAGE_SUBSCRIPTION.trackable
                    )
                )
            }
            lifecycleScope.launch(coroutineDispatchers.main) {
                manageSubscriptionUtil.showManageSubscription(this@ProActivity)
            }
        }
        // Finishes as soon as the license reports pro, unless the caller asked to keep showing the
        // paywall to pro users; a null status is treated as not pro.
        licenseManager.proStatus().observe(this) { isPro ->
            if (isPro == true && showIfPro) {
                finishSuccessfully()
            }
        }
    }

    /**
     * The purchase origin combines the visible fragment's screen and item ids with the view
     * model's tracking source and name. Launching through the launcher sends the outcome back to
     * its callback.
     */
    private fun startSubscribeActivity(productIdentifier: ProductIdentifier) {
        val fragment = findSubscribeFragment()
        if (fragment == null) {
            val exception = Exception("Could not start SubscribeActivity, ProFragment is null")
            EventLogger.logError(exception)
            return
        }
        val screenId = viewModel.trackingScreen(fragment.getScreenId())
        val itemId = viewModel.trackingItem(fragment.itemId)
        val sourceId = viewModel.trackingSource
        val sourceName = viewModel.trackingName
        val origin = PurchaseSource(screenId, itemId, sourceId, sourceName)

        val intent = SubscribeActivity.createIntent(
            this,
            billingChecker,
            origin,
            productIdentifier,
            SubscribeActivity.Layout.WHITE
        )
        launcher.launch(intent)
    }

    /**
     * Only these four screens switch the window to edge-to-edge and apply system bar insets to the
     * root layout; all other screens leave the window decor as it is.
     */
    private fun updateWindowDecor(trackableScreen: ScreenTracking) {
        // these screens draw behind the system bars
        if (trackableScreen == PaywallScreen.LTO2023.trackable
            || trackableScreen == PaywallScreen.POP10274.trackable
            || trackableScreen == PaywallScreen.RMD10274.trackable
            || trackableScreen == PaywallScreen.IAP10274.trackable
        ) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            findViewById<FrameLayout>(R.id.root_layout)?.let { applySystemBarInsets(it) }
        }
    }

    /**
     * commitNowAllowingStateLoss applies the replacement synchronously, so later lookups in the
     * container see the new fragment, and it does not throw if state was already saved.
     */
    private fun showConversionScreenFor(conversionScreen: ScreenTracking) {
        val product = findSubscribeFragment()
        if (product != null) {
            return // a conversion fragment is already shown
        }
        val nextConversionFragment: Fragment = purchaseScreens.fragmentFor(conversionScreen)
        val supportFragmentManager = supportFragmentManager
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, nextConversionFragment).commitNowAllowingStateLoss()
    }

    /**
     * The screen extra is either the PaywallScreen from the intent or, when there is none, the
     * view model's current screen id, falling back to an empty string.
     */
    private fun finishCancelled() {
        val intent = this.intent
        intent.putExtra("EXTRA_TRACKABLE_SCREEN", screen ?: viewModel.screenTracking.value?.id ?: "")
        this.setResult(RESULT_CANCELED, this.intent)
        this.finish()
    }

    private fun finishSuccessfully() {
        val intent = this.intent
        intent.putExtra("EXTRA_TRACKABLE_SCREEN", screen ?: viewModel.screenTracking.value?.id ?: "")
        this.setResult(RESULT_OK, this.intent)
        this.finish()
    }

    /**
     * Return the tracking ID of the trigger that opened this paywall, or an empty string
     */
    private fun currentTrackableId(): String {
        return trigger?.trackable?.id ?: ""
    }

    /**
     * Produces a single screen_id entry, taken from the intent's PaywallScreen and empty when the
     * activity was opened without one.
     */
    private fun buildPicoParams(): SerializedPayload {
        return serializedPayloadOf(
            serializedEntry("screen_id", screen?.trackable?.id ?: "")
        )
    }

    /**
     * Returns null both when the container is empty and when it holds a fragment that is not a
     * ProFragment.
     */
    private fun findSubscribeFragment(): ProFragment? {
        return supportFragmentManager.findFragmentById(R.id.fragment_container) as? ProFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro)

        // Start tracking to Pico
        isFirstPaywallInfoProvider.refresh()
        // The refresh comes first, so the start event carries the first-paywall flag as it stands
        // for this opening.
        pico.track(
            PicoEvent.picoStartEvent(
                pointId = currentTrackableId(), isFirstPaywall = isFirstPaywallInfoProvider.isFirstPaywall(),
                customContext = buildPicoParams()
            )
        )
        // Read before observers are registered, so the pro-status observer sees the caller's
        // choice; if the extra is absent it defaults to true.
        showIfPro = intent?.getBooleanExtra(
            "EXTRA_SHOW_IF_PRO", true
        ) ?: true

        observeViewModel()

        // On API 33 and above the typed overload of getSerializableExtra is used; older versions
        // use the untyped call and a nullable cast.
        val paywall = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent
            ?.getSerializableExtra(
                "EXTRA_PAYWALL", String::class.java
            ) else intent?.getSerializableExtra("EXTRA_PAYWALL") as String?
        val trackingName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent
            ?.getSerializableExtra(
                "EXTRA_TRACKING_NAME", String::class.java
            ) else intent?.getSerializableExtra("EXTRA_TRACKING_NAME") as String?
        val skuGroupId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent
            ?.getSerializableExtra(
                "EXTRA_SKU_GROUP", String::class.java
            ) else intent?.getSerializableExtra("EXTRA_SKU_GROUP") as String?

        if (trackingName != null) {
            val screen = ScreenTracking(trackingName)
            viewModel.setTrackingScreen(screen)
        }
        val trigger: Trigger? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent
            ?.getSerializableExtra(
                "EXTRA_TRIGGER", Trigger::class.java
            ) else intent?.getSerializableExtra("EXTRA_TRIGGER") as Trigger?
        if (trigger == null) {
            val exception = Exception(
                "Critical Error: ProActivity had no Position to request from backend!"
            )
            EventLogger.logError(exception)
            return
        }
        this.trigger = trigger
        val screen: PaywallScreen? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent?.getSerializableExtra(
                "EXTRA_SCREEN", PaywallScreen::class.java
            ) else intent?.getSerializableExtra("EXTRA_SCREEN") as PaywallScreen?
        this.screen = screen
        // A named screen goes straight to setTriggerAndScreen, and the paywall and SKU group
        // extras are then unused; without a screen, tracking starts from the trigger's trackable
        // together with those extras.
        if (screen != null) {
            viewModel.setTriggerAndScreen(trigger, screen)
        } else {
            viewModel.startTracking(trigger.trackable, paywall, skuGroupId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent on every destroy, including when the activity is recreated; by then the trigger is
        // normally set, so the point id is filled.
        pico.track(
            PicoEvent.picoEndEvent(
                pointId = currentTrackableId(), isFirstPaywall = isFirstPaywallInfoProvider.isFirstPaywall(),
                customContext = buildPicoParams()
            )
        )
    }

    /**
     * Back never finishes the activity directly here: it reports a dismissal with the fragment's
     * screen id to the view model, and does nothing when no ProFragment is shown.
     */
    override fun onBackPressed() {
        this.findSubscribeFragment()?.let {
            viewModel.dismissPurchaseView(it.getScreenId())
        }
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting the view can throw, for example when no installed app handles the URL; the user
        // then sees a short toast and the error is logged.
        try {
            this.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, this.getString(R.string.error_opening_link), Toast.LENGTH_SHORT).show()
            EventLogger.logError(e)
        }
    }
}
