/*
 * Runs the onboarding screen that offers the pro features, through a data-bound layout and a
 * ProConversionViewModel. onCreate binds the view model, registers this activity as an observer of
 * the view model and of the network receiver, and records an impression. onDestroy removes both
 * registrations. Products load again on every resume and on every reconnect. Purchase callbacks
 * refresh the binding and the labels, and failures appear as a message with an OK button. The
 * screen always closes through finishWithResult, which tells the caller whether account onboarding
 * should follow.
 */
package com.privelio.itranslate.app.proconversion.activity

import android.app.Activity
import android.databinding.DataBindingUtil
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.ActivityProConversionOnboardingBinding
import com.google.gson.GsonBuilder
import com.cynolor.appkit.NetworkStateObserver
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.appkit.tracking.trackingSource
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

class ProConversionOnboardingActivity : PlayStoreActivity(), NetworkStateObserver, ErrorEventListener, ProConversionViewModelObserver {

    @Inject
    lateinit var userStore: UserStore

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var purchaseCoordinator: PurchaseCoordinator

    var binding: ActivityProConversionOnboardingBinding? = null
        private set
    /**
     * This is lazy because field injection can only fill the lateinit fields after construction,
     * and an eager initializer would read them while still unset. The list holds five features,
     * matching the five label slots filled in updateFeatureLabels.
     */
    private val viewModel: ProConversionViewModel by lazy {
        ProConversionViewModel(
                listOf(UserFeature.CONJUGATIONS, UserFeature.ADS_FREE, UserFeature.OFFLINE_TRANSLATION, UserFeature.VOICE_MODE, UserFeature.WEBSITE_TRANSLATION),
                null,
                ConversionSource.ONBOARD,
                userStore,
                purchaseCoordinator,
                eventTracker
        )
    }
    /**
     * This tracking source stays in place when the launch intent has no source extra or has a code
     * that fromCode does not recognise.
     */
    private var conversionSource = "pop"

    companion object {
        private const val extraConversionSource = "EXTRA_CONVERSION_SOURCE"
        /**
         * Gives other classes, such as AbTestController, the private extra key so the two sides
         * always use the same name.
         */
        val conversionSourceExtra: String get() = extraConversionSource
    }

    override fun signalException(exception: Exception, additionalInfo: Map<String, String>) {
        // Serializes the extra-info map to JSON and puts it in the error message, so the tracked
        // event carries the whole map as a single string.
        val gson = GsonBuilder().create()
        val json = gson.toJson(additionalInfo)
        val event = Event.Error("ProConversionViewModelObserver.signalException additionalInfo: " + json, "signalException", exception)
        eventTracker.track(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActivityProConversionOnboardingBinding>(this, R.layout.activity_pro_conversion_onboarding)

        binding?.viewModel = viewModel
        binding?.handler = ProConversionHandler(viewModel, this)
        // Both registrations are paired with removals in onDestroy. Without those removals, the
        // view model and the shared receiver would keep a reference to this finished activity.
        viewModel.addObserver(this)
        AppEnvironment.userSettings.networkStateReceiver.addObserver(this)

        updateFeatureLabels()

        // The default is overwritten only when the code resolves. For example, the ONBOARD code
        // sent by AbTestController becomes ONBOARD's trackingSource.
        if (intent.hasExtra(conversionSourceExtra)) {
            val conversionSourceCode = intent.getStringExtra(conversionSourceExtra)
            val conversionSource = ConversionSource.Companion.fromCode(conversionSourceCode)
            if (conversionSource != null) {
                this.conversionSource = conversionSource.trackingSource
            }
        }

        // Runs once per onCreate, so a recreated activity records another impression. The target
        // is the selection period current at this moment.
        trackEvent(Event.Impression(
                source = conversionSource,
                target = viewModel.selection.selectionPeriodCode
        ))
    }

    override fun onDestroy() {
        AppEnvironment.userSettings.networkStateReceiver.removeObserver(this)
        viewModel.removeObserver(this)
        super.onDestroy()
    }

    override fun onError(message: String, exception: Exception) {
        trackEvent(Event.Error(
                message = "PCOA " + message,
                error = exception
        ))
    }

    /**
     * Update the Labels!
     */
    private fun updateFeatureLabels() {
        // The label writes are posted to the main looper, so they run after the current message
        // finishes, not inline. A slot with no feature gets an empty label through getLabel's null
        // case.
        Handler(mainLooper).post {
            binding?.feature1Label?.text = viewModel.featureAt(0)?.userFeature.getLabel()
            binding?.feature2Label?.text = viewModel.featureAt(1)?.userFeature.getLabel()
            binding?.feature3Label?.text = viewModel.featureAt(2)?.userFeature.getLabel()
            binding?.feature4Label?.text = viewModel.featureAt(3)?.userFeature.getLabel()
            binding?.feature5Label?.text = viewModel.featureAt(4)?.userFeature.getLabel()


            binding?.headerText?.text = getString(R.string.pro_conversion_onboarding_intro_headline)
        }
    }

    override fun onResume() {
        super.onResume()
        // Products are reloaded on every resume, not only on the first one.
        updateFeatureLabels()
        viewModel.loadProducts()
    }

    /**
     * User pressed skip button!
     */
    fun pressedSkip(v: View) {
        // The skip button and the back key both report the target "skip". Only the action suffix,
        // "button" or "back", tells them apart.
        trackEvent(Event.Tap(
                source = conversionSource,
                target = "skip",
                action = viewModel.selection.selectionPeriodCode + " button"
        ))
        finishWithResult()
    }

    override fun onBackPressed() {
        trackEvent(Event.Tap(
                source = conversionSource,
                target = "skip",
                action = viewModel.selection.selectionPeriodCode + " back"
        ))
        finishWithResult()
    }

    override fun onPurchaseSucceeded() {
        // The same view model is set on the binding again before the labels are refreshed after a
        // purchase.
        binding?.viewModel = viewModel
        updateFeatureLabels()
    }

    override fun onPurchaseCancelled() {
        binding?.viewModel = viewModel
        updateFeatureLabels()

        // The failure message depends on connectivity: a generic retry message when online, an
        // offline message when not.
        val connected = AppEnvironment.userSettings.networkStateReceiver.isConnected(this)

        if (connected) onFailed(getString(R.string.something_went_wrong_please_try_again))
        else onFailed(getString(R.string.the_internet_connection_appears_to_be_offline))
    }

    override fun onRestoreCompleted() {
        onFailed(getString(2131690462))
    }

    override fun onClose() {
        binding?.viewModel = viewModel
        updateFeatureLabels()
        finishWithResult()
    }

    override fun onStateChanged(state: NetworkInfo.State) {
        // Only CONNECTED triggers a product reload. Every other network state is ignored.
        if (state == NetworkInfo.State.CONNECTED) {
            viewModel.loadProducts()
        }
    }

    /**
     * Close the activity with a result e.g. based on User status
     */
    private fun finishWithResult() {
        // The result code is always RESULT_OK. Only the account-onboarding extra changes, and both
        // branches return the launching intent itself as the result data.
        val result = Activity.RESULT_OK
        // Only the Authenticated status sets the extra to false. Any other status sets it to true.
        val isAuthenticatedOrAuthenticating = userStore.userStatus == User.Status.Authenticated

        if (isAuthenticatedOrAuthenticating) {
            intent.putExtra("EXTRA_SHOULD_SHOW_ACCOUNT_ONBOARDING", false)
            setResult(result, intent)
        } else {
            intent.putExtra("EXTRA_SHOULD_SHOW_ACCOUNT_ONBOARDING", true)
            setResult(result, intent)
        }

        finish()
    }

    private fun onFailed(message: String) {
        // Passes the message with the OK string as the button label, and this activity as the
        // context, to onPurchaseFailed.
        onPurchaseFailed(message, getString(R.string.ok), this)
    }

    private fun UserFeature?.getLabel(): String {
        // The when expression covers the nullable enum exhaustively. Adding a UserFeature constant
        // stops this from compiling until that constant is given a label here.
        val label = when (this) {
            null -> ""
            UserFeature.OFFLINE_TRANSLATION -> getString(R.string.offline_mode)
            UserFeature.VOICE_MODE -> getString(R.string.voice_translation)
            UserFeature.CONJUGATIONS -> getString(R.string.verb_conjugations)
            UserFeature.ADS_FREE -> getString(R.string._100_ad_free)
            UserFeature.WEBSITE_TRANSLATION -> getString(R.string.website_translation)
        }

        return label
    }
}
