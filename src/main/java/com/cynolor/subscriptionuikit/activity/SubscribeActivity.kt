/*
 * Abstract paywall screen that reads its launch extras, picks one of three layouts, and turns the
 * view model's LiveData into analytics events, a progress dialog, error dialogs and a finishing
 * result. In onCreate, the layout extra is read before setContentView. The purchase source and
 * product are then handed to the view model before observers are registered and the paywall-shown
 * event is tracked, so events carry the right trigger and screen. Subclasses supply the view
 * model, and the companion's buildIntent targets GoogleSubscribeActivity only when the default
 * store is Google.
 */
package com.cynolor.subscriptionuikit.activity

import android.content.Context
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.ext.paywallShown
import com.dormevan.pico.ext.purchaseCanceled
import com.dormevan.pico.ext.purchaseCompleted
import com.dormevan.pico.ext.purchaseInitiated
import com.dormevan.theirs.TheirsTracker
import com.google.gson.Gson
import com.cynolor.appkit.MessageDialogHost
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemeSettings
import com.cynolor.foundationkit.tracking.IdTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.StoreType
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers
import com.cynolor.subscriptionkit.purchase.BillingErrorCode
import com.cynolor.subscriptionkit.source.PurchaseSource
import com.cynolor.subscriptionuikit.R
import com.cynolor.subscriptionuikit.viewmodel.SubscribeViewModel2
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import timber.itranslate.Timber

abstract class SubscribeActivity : DaggerAppCompatActivity() {

    /**
     * Supplied by subclasses; it is used from the start of onCreate's body, so it must be ready by
     * then.
     */
    abstract val viewModel: SubscribeViewModel2

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var themeSettings: ThemeSettings
    @Inject
    lateinit var errorDialog: MessageDialogHost
    @Inject
    lateinit var productIdentifiers: ProductIdentifiers
    @Inject
    lateinit var pico: PicoConfigHolder
    @Inject
    lateinit var theirs: TheirsTracker

    /**
     * Consulted on every tracked event for the isFirstPaywall flag.
     */
    @Inject
    lateinit var isFistPaywallInfoProvider: FirstPaywallInfoProvider

    /**
     * Stays TRANSLUCENT unless readLayoutExtra finds a layout extra; it must be settled before
     * applyLayout inflates the view.
     */
    private var layout: Layout = Layout.TRANSLUCENT

    /**
     * Built on the first call to setProgressDialogVisible that passes the isProgressAllowed check,
     * so it is never created if progress is never allowed.
     */
    private val dialog: AlertDialog by lazy {
        val builder = AlertDialog.Builder(this)
        builder.setView(layoutInflater.inflate(R.layout.dialog_progress, null))
        builder.create()
    }

    /**
     * Called after setContentView and before observers are registered, so the view model knows the
     * source and product before any purchase event is tracked.
     */
    private fun readIntentExtras() {
        val intent = intent
        if (intent.hasExtra(EXTRA_PURCHASE_SOURCE)) {
            // Gson returns null for a null or JSON-null string, which the fallback below replaces
            // with "unknown" trackables.
            var purchaseSource = Gson().fromJson<PurchaseSource>(intent.getStringExtra(EXTRA_PURCHASE_SOURCE), PurchaseSource::class.java)
            if (purchaseSource == null) {
                Timber.d(Exception("SubscribeActivity purchaseSource == null -> only start SubscribeActivity via buildSubscribeStartActivityIntent()!!"))
                purchaseSource = PurchaseSource(TextTrackable("unknown"), TagTrackable("unknown"), IdTrackable("unknown"), null, emptyList())
            }

            viewModel.setPurchaseSource(purchaseSource)
        }
        if (intent.hasExtra(EXTRA_PRODUCT_IDENTIFIER)) {
            // A missing string exits the method; this is safe only because the product step is the
            // last one here.
            val productIdentifier = intent.getStringExtra(EXTRA_PRODUCT_IDENTIFIER) ?: return
            // Only the sku travels in the intent, so the product is looked up again by sku.
            viewModel.setProductIdentifier(productIdentifiers.getProductBySku(productIdentifier))
        }
    }

    private fun setProgressDialogVisible(visible: Boolean) {
        // When progress is not allowed, both show and dismiss requests are ignored.
        if (! viewModel.isProgressAllowed()) {
            return
        }

        // Makes the dialog impossible to close by back press or an outside tap, so only a loading
        // change hides it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (visible) dialog.show()
        else dialog.dismiss()
    }

    private fun finishWithResultOk() {
        // Hands the launching intent, with its extras, back to the caller as the result data.
        setResult(RESULT_OK, intent)
        finish()
        // Runs after finish so the closing transition matches the opening one set in onCreate.
        overridePendingTransition(R.anim.subscribe_enter, R.anim.subscribe_exit)
    }

    protected fun finishCancelled() {
        setResult(RESULT_CANCELED, intent)
        finish()
        overridePendingTransition(R.anim.subscribe_enter, R.anim.subscribe_exit)
    }

    // Maps a purchase error to a user-facing message; empty when no message is shown.
    protected fun errorMessage(responseType: BillingErrorCode?): String =
        when (responseType) {
            // A missing code still yields a generic message, unlike USER_CANCELLED, which yields
            // an empty one.
            null -> getString(R.string.error_generic)
            BillingErrorCode.USER_CANCELLED -> ""
            BillingErrorCode.BILLING_NOT_SUPPORTED, BillingErrorCode.FEATURE_NOT_SUPPORTED -> getString(R.string.error_billing_not_supported)
            BillingErrorCode.BILLING_NOT_READY -> getString(R.string.error_billing_not_ready)
            BillingErrorCode.BILLING_NOT_LOGGED_IN -> getString(R.string.you_must_log_in_to_appgallery_to_subscribe)
            BillingErrorCode.ITEM_ALREADY_OWNED -> getString(R.string.error_item_already_owned)
            BillingErrorCode.DEVELOPER_ERROR -> getString(R.string.error_generic)
            BillingErrorCode.API_ERROR -> getString(R.string.error_api)
            BillingErrorCode.NETWORK_ERROR -> getString(R.string.error_network)
        }

    /**
     * Enum values implement Serializable, which lets buildIntent put a Layout directly into an
     * intent extra.
     */
    enum class Layout(@LayoutRes val layoutIdentifier: Int) {
        TRANSLUCENT(R.layout.activity_subscribe_translucent),
        WHITE(R.layout.activity_subscribe_white),
        BLUE(R.layout.activity_subscribe_blue)
    }

    companion object {
        private const val EXTRA_PURCHASE_SOURCE = "EXTRA_PURCHASE_SOURCE"
        private const val EXTRA_PRODUCT_IDENTIFIER = "EXTRA_PRODUCT_IDENTIFIER"
        private const val EXTRA_LAYOUT_IDENTIFIER = "EXTRA_LAYOUT_IDENTIFIER"

        /**
         * Returns null for every store other than Google; in that case the safe calls below skip
         * every putExtra.
         */
        fun buildIntent(context: Context,
                        billingChecker: BillingProviderChecker,
                        purchaseSource: PurchaseSource,
                        productIdentifier: ProductIdentifier,
                        layout: Layout = Layout.TRANSLUCENT): Intent? {
            val gson = Gson()
            val intent: Intent? =
                    when (billingChecker.defaultProvider) {
                        StoreType.GOOGLE -> Intent(context, GoogleSubscribeActivity::class.java)
                        else -> null
                    }

            intent
                    ?.putExtra(EXTRA_PURCHASE_SOURCE, gson.toJson(purchaseSource).toString())

            intent
                    ?.putExtra(EXTRA_PRODUCT_IDENTIFIER, productIdentifier.sku)

            intent
                    ?.putExtra(EXTRA_LAYOUT_IDENTIFIER, layout)

            return intent
        }
    }


    /**
     * Every tracked event carries screen_id; it is an empty string when the source or its screen
     * is missing.
     */
    private fun buildPicoParams(): AdditionalInfo =
        AdditionalInfo().putString("screen_id", getPurchaseSourceScreenId())

    private fun getPurchaseSourceScreenId(): String =
        viewModel.purchaseSource()?.screen?.trackableName ?: ""

    private fun getProductIdentifierString(): String =
        viewModel.productIdentifier()?.sku ?: ""

    /**
     * Used as the trigger of every tracked event; it is empty until a purchase source has been
     * set.
     */
    private fun getPurchaseSourceId(): String =
        viewModel.purchaseSource()?.trigger?.trackableName ?: ""

    /**
     * Maps the enum to the same resources that Layout holds in layoutIdentifier, then inflates the
     * chosen one.
     */
    private fun applyLayout() {
        @LayoutRes
        val layoutIdentifier = when (layout) {
            Layout.TRANSLUCENT -> R.layout.activity_subscribe_translucent
            Layout.WHITE -> R.layout.activity_subscribe_white
            Layout.BLUE -> R.layout.activity_subscribe_blue
        }
        setContentView(layoutIdentifier)
    }

    /**
     * Each observer is bound to this activity's lifecycle, so it fires only while the activity is
     * active.
     */
    private fun observeViewModel() {

        viewModel.purchaseResult().observe(this, Observer { purchaseResult ->
            pico.track(
                PicoEvent.purchaseCompleted(
                    productId = purchaseResult.sku,
                    purchaseToken = "",
                    trigger = getPurchaseSourceId(),
                    isFirstPaywall = isFistPaywallInfoProvider.shouldShowFirstPaywallInfo(),
                    additionalInfo = buildPicoParams()
                )
            )
            // Tracked only when the tracker returns a Firebase analytics instance.
            theirs.firebaseAnalytics()?.trackEvent("subscription_started")
        })

        viewModel.purchaseStarted().observe(this, Observer {
            pico.track(
                PicoEvent.purchaseInitiated(
                    productId = getProductIdentifierString(),
                    trigger = getPurchaseSourceId(),
                    isFirstPaywall = isFistPaywallInfoProvider.shouldShowFirstPaywallInfo(),
                    additionalInfo = buildPicoParams()
                )
            )
        })

        viewModel.purchaseCancelled().observe(this, Observer {
            pico.track(
                PicoEvent.purchaseCanceled(
                    productId = getProductIdentifierString(),
                    trigger = getPurchaseSourceId(),
                    isFirstPaywall = isFistPaywallInfoProvider.shouldShowFirstPaywallInfo(),
                    additionalInfo = buildPicoParams()
                )
            )
        })

        // A finished purchase closes the screen with RESULT_OK, while a close request closes it
        // with RESULT_CANCELED.
        viewModel.finished().observe(this, Observer {
            finishWithResultOk()
        })

        viewModel.closeRequested().observe(this, Observer {
            finishCancelled()
        })

        // A null message is skipped, so no empty dialog is shown.
        viewModel.errorMessage().observe(this, Observer { errorMessage ->
            showError(errorMessage ?: return@Observer)
        })

        viewModel.loading().observe(this, Observer { loading ->
            setProgressDialogVisible(loading)
        })

        // Only the WHITE layout has its inline progress bar toggled; the other layouts ignore this
        // value.
        viewModel.progressVisible().let {
            it.observe(this, Observer { loading ->
                when (layout) {
                    Layout.WHITE -> findViewById<ProgressBar?>(R.id.progress_bar)?.apply {
                        this.visibility = if (loading) View.VISIBLE else View.GONE
                    }
                    else -> Unit
                }
            })
        }
    }

    /**
     * The optional action receives this activity when the user confirms the message.
     */
    protected fun showError(message: String,
                            positiveAction: ((Activity) -> Unit)? = null) {
        errorDialog.showMessage(this, message, positiveAction)
    }

    private fun readLayoutExtra() {
        // Marking the screen launched and posting loading=true here shows the progress dialog as
        // soon as the observer is registered. This holds if progress is allowed, since postValue
        // delivers the latest value to observers added later.
        viewModel.setLaunched(true)
        viewModel.loading().postValue(true)
        if (intent.hasExtra(EXTRA_LAYOUT_IDENTIFIER)) {
            // On API 33 and higher the typed getter is used; older versions cast the untyped
            // result. A null result in either case falls back to TRANSLUCENT.
            layout = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent?.getSerializableExtra(EXTRA_LAYOUT_IDENTIFIER, Layout::class.java)
            else
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra(EXTRA_LAYOUT_IDENTIFIER)
                    as Layout?)
                ?: Layout.TRANSLUCENT
        }
    }

    /**
     * Open so that subclasses can change what closing does; by default it finishes with
     * RESULT_CANCELED.
     */
    open fun onCloseAction() {
        finishCancelled()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful result from a launched activity keeps the progress dialog up, while any
        // other result code hides it.
        if (resultCode == RESULT_OK) {
            viewModel.loading().postValue(true)
        } else {
            viewModel.loading().postValue(false)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before any layout is inflated, so the paywall uses the stored night-mode
        // setting.
        AppCompatDelegate.setDefaultNightMode(themeSettings.getNightMode())
        overridePendingTransition(R.anim.subscribe_enter, R.anim.subscribe_exit)
        // Order matters: the layout must be known before applyLayout, and the intent extras must
        // reach the view model before observers and tracking use them.
        readLayoutExtra()
        applyLayout()
        readIntentExtras()
        observeViewModel()

        viewModel.attach(this)

        // Only the BLUE layout's close button is wired here.
        if (layout == Layout.BLUE) {
            findViewById<TextView?>(R.id.close_button)
                ?.setOnClickListener { onCloseAction() }
        }

        // Tracked last, so the trigger and screen_id come from the purchase source read above.
        pico.track(
            PicoEvent.paywallShown(
                trigger = getPurchaseSourceId(),
                isFirstPaywall = isFistPaywallInfoProvider.shouldShowFirstPaywallInfo(),
                additionalInfo = buildPicoParams()
            )
        )
    }
}
