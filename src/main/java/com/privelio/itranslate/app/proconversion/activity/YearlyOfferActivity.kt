/*
 * Shows a yearly subscription offer whose prices and texts come from ProConversionViewModel, and
 * reports screen views and taps to Tracker. onCreate reads the trigger, offer type and
 * close-button extras, binds the layout, registers this activity as view-model and network
 * observer, then loads the offer; onDestroy removes both registrations. The trigger is stored in
 * the companion object, so every instance shares it and it outlives the activity. Texts are
 * rebuilt on create, resume and each offer update, and prices are refreshed on resume and whenever
 * the network reports CONNECTED.
 */
package com.privelio.itranslate.app.proconversion.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.ActivityYearlyOfferBinding
import com.google.gson.GsonBuilder
import com.cynolor.appkit.NetworkStateObserver
import com.cynolor.appkit.NetworkStateReceiver
import com.cynolor.appkit.base.BaseActivity
import com.cynolor.appkit.tracking.Category
import com.cynolor.appkit.tracking.Element
import com.cynolor.appkit.tracking.Feature
import com.cynolor.appkit.tracking.Screen
import com.cynolor.appkit.tracking.Trigger
import com.cynolor.appkit.tracking.events.InteractionEvent
import com.cynolor.appkit.tracking.events.ScreenViewEvent
import com.cynolor.foundationkit.tracking.TrackableCategory
import com.cynolor.foundationkit.tracking.TrackableFeature
import com.cynolor.foundationkit.tracking.TrackableScreen
import com.cynolor.foundationkit.tracking.TrackableTrigger
import com.cynolor.subscriptionkit.purchase.PlayStoreLinks
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.tracking.PurchaseTrackingInfo
import com.cynolor.subscriptionkit.user.ProFeature
import com.cynolor.subscriptionkit.user.UserManager
import com.cynolor.subscriptionkit.user.UserRepository
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModelObserver
import com.privelio.itranslate.app.utils.DisplayUtils
import core.errors.ErrorObserver
import core.tracking.Tracker
import javax.inject.Inject

class YearlyOfferActivity : BaseActivity(), ProConversionViewModelObserver, NetworkStateObserver, ErrorObserver {

    companion object {
        /**
         * Shared by all instances and kept after the activity ends; onCreate overwrites it only
         * when the intent carries EXTRA_TRIGGER.
         */
        private var trigger: TrackableTrigger? = null
        private var purchaseViewTrackable: TrackableFeature = Feature.PURCHASE_VIEW.trackable
        private var retentionTrackable: TrackableCategory = Category.RETENTION.trackable

        // Screen reported for tracking, chosen by the trigger that opened the offer
        private val trackable: TrackableScreen?
            get() = when (trigger) {
                // Any trigger not listed here, or a null trigger, gives a null screen, and then
                // every trackable?.let block in this class is skipped, including the purchase
                // launch in pressedYearly.
                Trigger.ONBOARDING.trackable -> Screen.YEARLY_OFFER_ONBOARDING.trackable
                Trigger.MANAGE_SUBSCRIPTIONS.trackable -> Screen.YEARLY_OFFER_MANAGE_SUBSCRIPTIONS.trackable
                Trigger.DISMISSED_PURCHASE_VIEW_X_TIMES.trackable -> Screen.YEARLY_OFFER_SKIPPED_3_TIMES.trackable
                Trigger.YEARLY_URL.trackable -> Screen.YEARLY_OFFER_URL.trackable
                else -> null
            }

        /**
         * Both builders put the same three extras and differ only in the offer-type string;
         * onCreate reads them back under these exact keys.
         */
        fun createUpgradeIntent(context: Context, trigger: Trigger, showCloseButton: Boolean) =
                Intent(context, YearlyOfferActivity::class.java).apply {
                    putExtra("EXTRA_TRIGGER", trigger)
                    putExtra("EXTRA_OFFER_TYPE", OfferType.UPGRADE_SUBSCRIPTION.value)
                    putExtra("EXTRA_SHOW_CLOSE_BUTTON", showCloseButton)
                }

        fun createNewSubscriptionIntent(context: Context, trigger: Trigger, showCloseButton: Boolean) =
                Intent(context, YearlyOfferActivity::class.java).apply {
                    putExtra("EXTRA_TRIGGER", trigger)
                    putExtra("EXTRA_OFFER_TYPE", OfferType.NEW_SUBSCRIPTION.value)
                    putExtra("EXTRA_SHOW_CLOSE_BUTTON", showCloseButton)
                }

        /**
         * value is the string stored in the intent and compared in onCreate; a string matching
         * neither entry selects no offer type.
         */
        enum class OfferType(val value: String) {
            NEW_SUBSCRIPTION("NEW_SUBSCRIPTION"),
            UPGRADE_SUBSCRIPTION("UPGRADE_SUBSCRIPTION")
        }
    }

    @Inject lateinit var userManager: UserManager
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var purchaseCoordinator: PurchaseCoordinator
    @Inject lateinit var networkStateReceiver: NetworkStateReceiver
    /**
     * Stays true unless the intent carries EXTRA_SHOW_CLOSE_BUTTON.
     */
    private var showCloseButton = true

    /**
     * Built on first access, which reads the injected lateinit fields, so it must not be touched
     * before injection has set them.
     */
    private val viewModel by lazy {
        ProConversionViewModel(
                listOf(ProFeature.CONJUGATIONS, ProFeature.ADS_FREE, ProFeature.OFFLINE_TRANSLATION,
                        ProFeature.VOICE_MODE, ProFeature.WEBSITE_TRANSLATION),
                null,
                userRepository,
                purchaseCoordinator
        )
    }

    /**
     * Hands the starting intent back as the result data, so the caller receives its own extras
     * with RESULT_OK; back and skip both end this way.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Null until setContentView succeeds and stays null if it throws, which is why every use goes
     * through safe calls.
     */
    var binding: ActivityYearlyOfferBinding? = null
        private set

    private fun setupTouchElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        // Raise the card while it is pressed and lower it again on release
        binding?.cardView?.setOnTouchListener { _, event ->

            if (event.action == MotionEvent.ACTION_DOWN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On press, elevation animates from 2dp to 8dp over 150 ms, converted to
                    // pixels for this display.
                    val valueAnimator = ValueAnimator.ofFloat(DisplayUtils.dpToPx(2.0f, this), DisplayUtils.dpToPx(8.0f, this))
                    valueAnimator.duration = 150
                    valueAnimator.addUpdateListener { animator -> binding?.cardView?.elevation = animator.animatedValue as Float }
                    valueAnimator.start()
                }
            } else if (event.action != MotionEvent.ACTION_MOVE) {
                // Any other action except MOVE, such as UP or CANCEL, animates back from 8dp to
                // 2dp; MOVE is ignored so dragging inside the card does not restart the animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val valueAnimator = ValueAnimator.ofFloat(DisplayUtils.dpToPx(8.0f, this), DisplayUtils.dpToPx(2.0f, this))
                    valueAnimator.duration = 150
                    valueAnimator.addUpdateListener { animator -> binding?.cardView?.elevation = animator.animatedValue as Float }
                    valueAnimator.start()
                }
            }
            // Returning false leaves the event unconsumed, so the card's normal click handling
            // still runs.
            false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTexts() {
        // Posting defers the work to a later main-thread message, after the title has usually been
        // laid out; before layout its width and height are 0, which would collapse the gradient.
        Handler(mainLooper).post {
            val textView: TextView? = binding?.title
            val startGradientColor = ContextCompat.getColor(this, R.color.gradient_color_yearly_start)
            val endGradientColor = ContextCompat.getColor(this, R.color.gradient_color_yearly_end)
            // The gradient runs from the title's top-left to its bottom-right corner, with the end
            // colours clamped beyond it.
            val textShader = LinearGradient(0f, 0f, textView?.width?.toFloat() ?: 0f, textView?.height?.toFloat()
                    ?: 0f, intArrayOf(startGradientColor, endGradientColor), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
            textView?.paint?.shader = textShader

            binding?.save?.text = getString(R.string.save_xyz, viewModel.savingsPercentage())
            binding?.monthlyPrice?.text = viewModel.monthlyPriceText()

            val lbl = getString(R.string.per_month)
            binding?.currencyLabel?.text = "$lbl."

            val label = getString(R.string.billed_yearly)
            // Capitalises the first character and adds a period, e.g. "billed yearly" becomes
            // "Billed yearly.".
            binding?.billedYearly?.text = (label.substring(0, 1).toUpperCase() + label.substring(1)) + '.'
        }
    }

    /**
     * Rebinding refreshes the bound views, and updateTexts sets the savings, price and gradient
     * that are assigned by hand.
     */
    override fun onOfferUpdated() {
        binding?.model = viewModel
        updateTexts()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super is not called; finishWithResult closes the screen with RESULT_OK, so back is
        // reported to the caller the same way as skip.
        trackable?.let { Tracker.track(InteractionEvent(
                it,
                Element.SYSTEM_BACK.trackable
        )) }
        finishWithResult()
    }

    fun onClickManageSubscriptions(v: View) {
        trackable?.let { Tracker.track(InteractionEvent(
                it,
                Element.MANAGE_SUBSCRIPTION.trackable
        )) }
        // Any exception in the response is logged; a successful, non-empty list opens the Play
        // Store management page for the first subscription's product, anything else opens the
        // general page with a null product.
        purchaseCoordinator.fetchSubscriptions { response, subscriptions ->
            response.exception()?.let { Tracker.logException(it) }

            if (response.isOk && subscriptions.isNotEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, PlayStoreLinks.manageSubscriptionsUri(this, subscriptions.firstOrNull()?.productId())))
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, PlayStoreLinks.manageSubscriptionsUri(this, null)))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no such extra, the companion keeps the trigger from an earlier launch; an extra
        // that is not a Trigger stores null.
        if (intent.hasExtra("EXTRA_TRIGGER")) {
            val trigger = intent.getSerializableExtra("EXTRA_TRIGGER") as? Trigger
            YearlyOfferActivity.trigger = trigger?.trackable
        }

        try {
            // A failure here is handled as an install outside Google Play: the dialog is shown and
            // onCreate returns before registering observers, loading the offer or tracking.
            binding = DataBindingUtil.setContentView(this, R.layout.activity_yearly_offer)
        } catch (e: Exception) {
            showNotInstalledDialog(e)
            return
        }

        binding?.apply {
            model = viewModel
        }

        // A manage-subscriptions launch shows the manage button instead of the offer message; all
        // other triggers show the message.
        val isManageSubscriptions = trigger == Trigger.MANAGE_SUBSCRIPTIONS.trackable
        if (isManageSubscriptions) {
            binding?.manageButton?.visibility = View.VISIBLE
            binding?.offerMessage?.visibility = View.GONE
        } else {
            binding?.manageButton?.visibility = View.GONE
            binding?.offerMessage?.visibility = View.VISIBLE
        }

        if (intent.hasExtra("EXTRA_OFFER_TYPE")) {
            val offerType = intent.getStringExtra("EXTRA_OFFER_TYPE")
            when {
                offerType == OfferType.NEW_SUBSCRIPTION.value -> viewModel.selectOfferType(OfferType.NEW_SUBSCRIPTION)
                offerType == OfferType.UPGRADE_SUBSCRIPTION.value -> viewModel.selectOfferType(OfferType.UPGRADE_SUBSCRIPTION)
            }
        }

        if (intent.hasExtra("EXTRA_SHOW_CLOSE_BUTTON")) {
            showCloseButton = intent.getBooleanExtra("EXTRA_SHOW_CLOSE_BUTTON", true)
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding?.skipButton?.visibility = if (showCloseButton) View.VISIBLE else View.INVISIBLE

        // Both registrations are undone in onDestroy.
        viewModel.addObserver(this)
        networkStateReceiver.register(this)

        setupTouchElevation()
        // Texts are built from whatever the view model holds before loadOffer; onOfferUpdated
        // rebuilds them.
        updateTexts()
        viewModel.loadOffer()

        // The raw trigger is passed along and may be null.
        trackable?.let { Tracker.track(ScreenViewEvent(
                it,
                retentionTrackable,
                purchaseViewTrackable,
                trigger
        )) }
    }

    override fun onDestroy() {
        networkStateReceiver.unregister(this)
        viewModel.removeObserver(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Also runs when returning from SubscribeActivity or the Play Store, so prices are fetched
        // again then.
        updateTexts()
        viewModel.refreshPrices()
    }

    fun pressedSkip(v: View) {
        trackable?.let { Tracker.track(InteractionEvent(
                it,
                Element.SKIP.trackable)
        ) }
        finishWithResult()
    }

    fun pressedYearly(v: View) {
        // Tracking and the purchase launch are both inside let, so without a mapped screen a
        // yearly tap does nothing.
        trackable?.let { it -> Tracker.track(InteractionEvent(
                it,
                Element.YEARLY.trackable)
        )
            val subscriptionTracking = PurchaseTrackingInfo(it, retentionTrackable, trigger, null)
            // Result comes back under request code 50, but onActivityResult only forwards to
            // super.
            startActivityForResult(SubscribeActivity.newIntent(this, subscriptionTracking, ProductIdentifier.PRO_YEARLY), 50)
        }
    }

    override fun onError(message: String, exception: Exception) {
        Tracker.logExceptionWithMessage(exception, "YearlyOfferActivity received error: $message")
    }

    override fun signalException(exception: Exception, additionalInfo: Map<String, String>) {
        // The map is serialised to JSON so all of it fits in a single log message.
        Tracker.logExceptionWithMessage(exception, "ProConversionViewModelObserver.signalException additionalInfo: " + GsonBuilder().create().toJson(additionalInfo))
    }

    override fun onNetworkStateChanged(state: NetworkInfo.State) {
        // Only CONNECTED triggers a refresh; all other states are ignored.
        if (state == NetworkInfo.State.CONNECTED) {
            viewModel.refreshPrices()
        }
    }

    private fun showNotInstalledDialog(e: Exception) {
        Tracker.logException(e)
        AlertDialog.Builder(this).run {
            setTitle("App was not installed from Google Play!")
            setMessage("Please install from Google Play to avoid unexpected behavior.")
            // Either button closes this activity; the negative one first opens the app's Play
            // Store page.
            setPositiveButton("No") { dialog, _ ->
                finish()
            }
            setNegativeButton("Open Google Play") { dialog, _ ->
                val intent = Intent(Intent.ACTION_VIEW, PlayStoreLinks.appStoreUri(this@YearlyOfferActivity))
                startActivity(intent)
                finish()
            }
            // run returns the built dialog, which show then displays.
            create()
        }.show()
    }
}
