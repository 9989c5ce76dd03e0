/*
 * Shows the pro upgrade offer during onboarding. Skipping, going back and a successful purchase
 * all end with RESULT_OK plus a flag saying whether newsletter onboarding should follow. A
 * ProConversionViewModel with four features drives a data-bound layout; the activity observes it
 * and the network state provider, refreshing feature and price labels on changes and reloading
 * products on resume and when the network reconnects. A failed purchase shows a message chosen by
 * connectivity. Impressions, taps and errors are tracked with the source and the current selection
 * code; observers are added in onCreate and removed in onDestroy.
 */
package com.privelio.itranslate.app.activities

import android.app.Activity
import android.databinding.DataBindingUtil
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.ActivityProConversionOnboardingBinding

import com.google.gson.GsonBuilder
import com.cynolor.appkit.Environment
import com.cynolor.appkit.NetworkStateObserver
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.track
import com.cynolor.appkit.viewModels.NewsletterOnboardingViewModel
import com.cynolor.appkit.viewModels.ProConversionViewModel
import com.cynolor.appkit.viewModels.ProConversionViewModelObserver
import com.cynolor.appkit.viewModels.getSelectionCode
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.cynolor.subscriptionkit.user.UserFeature
import com.privelio.itranslate.app.handlers.ProConversionHandler

class ProConversionOnboardingActivity : PlayStoreActivity(),  NetworkStateObserver, ProConversionViewModelObserver, ErrorEventListener {

    /**
     * Used only to read isSubscribed when the activity finishes.
     */
    private val newsletterViewModel = NewsletterOnboardingViewModel(Environment.instance.currentTracker)
    /**
     * Built at construction, before onCreate, so Environment.instance must already be set up; the
     * four features match the four feature labels filled by refreshFeatureLabels.
     */
    private val proConversionViewModel = ProConversionViewModel(
            listOf(
                    UserFeature.CONJUGATIONS,
                    UserFeature.ADS_FREE,
                    UserFeature.OFFLINE_TRANSLATION,
                    UserFeature.VOICE_MODE
            ),
            null,
            ConversionSource.ONBOARD,
            Environment.instance.currentTracker,
            Environment.instance.currentSubscriptionStatusProvider,
            Environment.instance.currentErrorEventManager
    )
    /**
     * Null until onCreate inflates the layout, which is why every access uses safe calls.
     */
    private var binding: ActivityProConversionOnboardingBinding? = null
    /**
     * Screen name passed to every tracked impression and tap event.
     */
    private var source = "pop"

    override fun onCreate(savedInstanceState: Bundle?) {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnCreateTime("com.privelio.itranslate.app.activities.ProConversionOnboardingActivity")
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityProConversionOnboardingBinding>(this, R.layout.activity_pro_conversion_onboarding)
        binding?.setViewModel(proConversionViewModel)
        binding?.setHandler(ProConversionHandler(proConversionViewModel, this))

        // Both registrations are undone in onDestroy, in reverse order.
        proConversionViewModel.addObserver(this)
        Environment.instance.currentNetworkStateProvider.addObserver(this)

        refreshFeatureLabels()

        // The impression is tracked on each onCreate, so a recreated activity logs it again.
        track(Event.Impression(source, getSelectionCode(proConversionViewModel.selection)))
    }

    override fun onDestroy() {
        Environment.instance.currentNetworkStateProvider.removeObserver(this)
        proConversionViewModel.removeObserver(this)
        super.onDestroy()
    }

    override fun onErrorEvent(message: String, exception: Exception) {
        // The "PCOA" prefix marks this activity as the origin of the error event.
        track(Event.Error("PCOA $message", exception))
    }

    // region Display Feature Lists
    private fun refreshFeatureLabels() {
        // If getFeature returns null for an index, getFeatureName gives "" and that label is left
        // blank.
        binding?.firstFeatureLabel?.text = getFeatureName(proConversionViewModel.getFeature(0)?.userFeature)
        binding?.secondFeatureLabel?.text = getFeatureName(proConversionViewModel.getFeature(1)?.userFeature)
        binding?.thirdFeatureLabel?.text = getFeatureName(proConversionViewModel.getFeature(2)?.userFeature)
        binding?.fourthFeatureLabel?.text = getFeatureName(proConversionViewModel.getFeature(3)?.userFeature)

        // The view model's formattedPrice is substituted into the get_pro string.
        binding?.priceLabel?.text = getString(R.string.get_pro, proConversionViewModel.formattedPrice)
        // toLowerCase uses the device's default locale.
        binding?.spellCheckLabel?.text = getString(R.string.pro_conversion_spell_check).toLowerCase()
    }

    override fun onResume() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnResumeTime("com.privelio.itranslate.app.activities.ProConversionOnboardingActivity")
        super.onResume()
        // Labels are refreshed and products reloaded on every resume, not just the first.
        refreshFeatureLabels()
        proConversionViewModel.loadProducts()
    }
    // endregion

    // region Pressed Buttons

    fun pressedSkip(v: View) {
        // The " button" and " back" suffixes tell the two skip paths apart in the same tap event.
        track(Event.Tap(source, "skip", getSelectionCode(proConversionViewModel.selection) + " button"))
        finishWithResult()
    }

    override fun onBackPressed() {
        track(Event.Tap(source, "skip", getSelectionCode(proConversionViewModel.selection) + " back"))
        finishWithResult()
    }
    // endregion

    // region Callbacks

    override fun onChanged() {
        // Re-sets the same view model so the binding re-evaluates its expressions.
        binding?.setViewModel(proConversionViewModel)
        refreshFeatureLabels()
    }

    override fun onPurchaseFailed() {
        binding?.setViewModel(proConversionViewModel)
        refreshFeatureLabels()

        // Connected means a generic retry message; disconnected means an offline message.
        if (Environment.instance.currentNetworkStateProvider.isConnected(this)) {
            showMessage(getString(R.string.something_went_wrong_please_try_again))
        } else {
            showMessage(getString(R.string.the_internet_connection_appears_to_be_offline))
        }
    }

    override fun onLoginRequired() {
        showMessage(getString(R.string.NotLoggedIn))
    }

    override fun onPurchaseSucceeded() {
        binding?.setViewModel(proConversionViewModel)
        refreshFeatureLabels()

        // A purchase also leaves through finishWithResult, so the caller sees RESULT_OK as it does
        // on skip.
        finishWithResult()
    }

    override fun signalException(exception: Exception, additionalInfo: Map<String, String>) {
        // The map is serialized to JSON, e.g. {"sku":"x"}, and embedded in the error message.
        val extraInfo = GsonBuilder().create().toJson(additionalInfo)
        val msg = "ProConversionViewModelObserver.signalException additionalInfo: ${extraInfo}"
        val event = Event.Error(msg, "signalException", exception)
        Environment.instance.currentErrorEventManager.track(event)
    }

    // endregion

    // region Feature BroadCastReceiver

    override fun onNetworkStateChanged(state: NetworkInfo.State) {
        // Only a transition to CONNECTED triggers a reload; every other state is ignored.
        if (state == NetworkInfo.State.CONNECTED) {
            proConversionViewModel.loadProducts()
        }
    }
    // endregion

    private fun finishWithResult() {
        // Written onto the launching intent, which is returned as the result data; true when the
        // user is not yet subscribed.
        intent.putExtra("EXTRA_SHOULD_SHOW_NEWSLETTER_ONBOARDING",
                !newsletterViewModel.isSubscribed)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showMessage(message: String) {
        showAlert(message, getString(R.string.ok), this)
    }

    /**
     * The when covers null and every listed UserFeature with no else, so a new enum value breaks
     * compilation until a label is added here.
     */
    private fun getFeatureName(feature: UserFeature?): String = when (feature) {
        null -> ""
        UserFeature.OFFLINE_TRANSLATION -> getString(R.string.offline_mode)
        UserFeature.VOICE_MODE -> getString(R.string.voice_translation)
        UserFeature.CONJUGATIONS -> getString(R.string.verb_conjugations)
        UserFeature.ADS_FREE -> getString(R.string._100_ad_free)
        UserFeature.WEBSITE_TRANSLATION -> getString(R.string.website_translation)
    }

    override fun onStart() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnStartTime("com.privelio.itranslate.app.activities.ProConversionOnboardingActivity")
        super.onStart()
    }
}
