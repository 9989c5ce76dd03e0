/*
 * Shows the pro upgrade screen used during onboarding. It binds a lazily built
 * ProConversionViewModel and a ProConversionHandler to the layout, then turns purchase, restore
 * and close callbacks into UI updates, dialogs or finishing. The activity registers as a view
 * model observer and a network observer in onCreate and removes both in onDestroy. Products load
 * on every resume and again when the network reports CONNECTED. Skip, back and close all end in
 * finishWithResult, which returns RESULT_OK with a flag saying whether account onboarding should
 * follow.
 */
package com.privelio.itranslate.app.proconversion.activity

import android.app.Activity
import android.databinding.DataBindingUtil
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.ActivityProConversionOnboardingAlternativeBinding
import com.google.gson.GsonBuilder
import com.cynolor.appkit.NetworkStateObserver
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.appkit.tracking.toTrackingCode
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.user.User
import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserStore
import com.privelio.itranslate.app.AppEnvironment
import com.privelio.itranslate.app.extensions.trackEvent
import com.privelio.itranslate.app.proconversion.handler.ProConversionHandler
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModelObserver
import com.privelio.itranslate.app.proconversion.viewmodel.selectionPeriodCode
import javax.inject.Inject

class ProConversionOnboardingAlternativeActivity : PlayStoreActivity(),
        NetworkStateObserver,
        ErrorEventListener,
        ProConversionViewModelObserver {

    private var binding: ActivityProConversionOnboardingAlternativeBinding? = null

    /**
     * Tracking code used in impression and tap events. It stays "upv" unless the launching intent
     * carries a source under extraKey that getConversionSourceFromString recognises.
     */
    private var conversionSource = "upv"

    @Inject
    lateinit var userStore: UserStore

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var purchaseCoordinator: PurchaseCoordinator

    /**
     * Lazy, so the injected lateinit properties are only read on first access. Touching viewModel
     * before injection would throw for an uninitialised property.
     */
    private val viewModel: ProConversionViewModel by lazy {
        ProConversionViewModel(
                upgradeUserFeatures = listOf(
                        UserFeature.CONJUGATIONS,
                        UserFeature.ADS_FREE,
                        UserFeature.OFFLINE_TRANSLATION,
                        UserFeature.VOICE_MODE,
                        UserFeature.WEBSITE_TRANSLATION),
                keyboardAPIUnlockEvent = null,
                conversionSource = ConversionSource.ONBOARD,
                userStore = userStore,
                purchaseCoordinator = purchaseCoordinator,
                eventTracker = eventTracker)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call leaves binding null if setContentView returns null, and every later
        // binding?. access then does nothing.
        binding = DataBindingUtil.setContentView<ActivityProConversionOnboardingAlternativeBinding>(this, R.layout.activity_pro_conversion_onboarding_alternative)?.apply {
            viewModel = this@ProConversionOnboardingAlternativeActivity.viewModel
            handler = ProConversionHandler(this@ProConversionOnboardingAlternativeActivity.viewModel, this@ProConversionOnboardingAlternativeActivity)
        }
        viewModel.addObserver(this)
        AppEnvironment.getInstance().networkStateReceiver.addObserver(this)
        updateTitleText()
        // The source is resolved before the impression below, so the impression carries the
        // caller's source. A string that getConversionSourceFromString does not recognise yields
        // null, which skips apply and keeps the default.
        if (intent.hasExtra(extraKey)) {
            ConversionSource.getConversionSourceFromString(intent.getStringExtra(extraKey))?.apply {
                conversionSource = this.toTrackingCode()
            }
        }
        trackEvent(Event.Impression(conversionSource, viewModel.selection.selectionPeriodCode()))
    }

    override fun onDestroy() {
        AppEnvironment.getInstance().networkStateReceiver.removeObserver(this)
        viewModel.removeObserver(this)
        super.onDestroy()
    }

    override fun onError(message: String, exception: Exception) {
        trackEvent(Event.Error("PCOA $message", exception))
    }

    private fun updateTitleText() {
        // Posting to the main looper makes the text change run on the UI thread whichever thread
        // calls this, after the work already queued there.
        Handler(mainLooper).post {
            binding?.subtitleTextView?.text = getString(R.string.title_itranslate_pro)
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitleText()
        viewModel.loadProducts()
    }

    fun pressedSkip(v: View) {
        // The label joins the selected period code with "button", while back presses use "back",
        // so the two skip routes stay apart in tracking.
        trackEvent(Event.Tap(conversionSource, "skip", "${viewModel.selection.selectionPeriodCode()} button"))
        finishWithResult()
    }

    override fun onBackPressed() {
        trackEvent(Event.Tap(conversionSource, "skip", "${viewModel.selection.selectionPeriodCode()} back"))
        finishWithResult()
    }

    override fun onPurchaseSucceeded() {
        // Assigning the same view model again makes the layout re-read its bound values after the
        // purchase changed state.
        binding?.viewModel = viewModel
        updateTitleText()
    }

    override fun onPurchaseCancelled() {
        binding?.viewModel = viewModel
        updateTitleText()
        // The dialog text depends on connectivity. While connected it shows a generic retry
        // message; offline it shows the connection message.
        if (AppEnvironment.getInstance().networkStateReceiver.isConnected(this)) {
            onFailed(getString(R.string.something_went_wrong_please_try_again))
        } else {
            onFailed(getString(R.string.the_internet_connection_appears_to_be_offline))
        }
    }

    /**
     * A completed restore does not close the screen; it opens the failure dialog with a
     * contact-support message.
     */
    override fun onRestoreCompleted() {
        onFailed(getString(R.string.you_need_to_contact_support_for_more_information))
    }

    override fun onClose() {
        binding?.viewModel = viewModel
        updateTitleText()
        finishWithResult()
    }

    override fun signalException(exception: Exception, additionalInfo: MutableMap<String, String?>) {
        // Gson turns the map into JSON so all of the additional info fits into one error message
        // string.
        val message = GsonBuilder().create().toJson(additionalInfo)
        eventTracker.track(Event.Error("ProConversionViewModelObserver.signalException additionalInfo: $message",
                "signalException", exception))
    }

    override fun onStateChanged(state: NetworkInfo.State) {
        // Only CONNECTED reloads products; every other network state is ignored.
        if (state == NetworkInfo.State.CONNECTED) {
            viewModel.loadProducts()
        }
    }

    private fun finishWithResult() {
        // An Authenticated user gives false; any other status gives true. The launching intent is
        // reused as the result, so its original extras return to the caller together with this
        // flag.
        val isNotAuthenticated = userStore.userStatus() != User.Status.Authenticated
        intent.putExtra("EXTRA_SHOULD_SHOW_ACCOUNT_ONBOARDING", isNotAuthenticated)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onFailed(reason: String) {
        showDialogIfNeeded(reason, getString(R.string.ok), this)
    }

    companion object {
        /**
         * Callers read this key only through the extraKey getter.
         */
        private var conversionSourceExtraKey: String = "EXTRA_CONVERSION_SOURCE"
        val extraKey: String
            get() = conversionSourceExtraKey
    }

}
