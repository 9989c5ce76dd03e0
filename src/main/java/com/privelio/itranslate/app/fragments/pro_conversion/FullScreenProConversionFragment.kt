/*
 * Full-screen upsell screen for a pro subscription. configure must run before onCreateView: it
 * builds the view model from a fixed feature list and app-wide services, and without it no handler
 * is attached and the labels stay empty. onCreateView binds the model, attaches the purchase
 * handler, registers this fragment with the model and the network receiver, asks for a refresh and
 * may record an impression. Model callbacks bind again and relabel; purchase problems show alerts
 * through the host PlayStoreActivity, and regaining a connection triggers another refresh.
 * onDestroyView undoes both registrations.
 */
package com.privelio.itranslate.app.fragments.pro_conversion

import android.animation.ValueAnimator
import android.databinding.DataBindingUtil
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.FragmentFullScreenProConversionBinding

import com.google.gson.GsonBuilder
import com.cynolor.appkit.Environment
import com.cynolor.appkit.NetworkStateObserver
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.conversionSourceToString
import com.cynolor.appkit.tracking.trackEvent
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.cynolor.subscriptionkit.user.UserFeature
import com.privelio.itranslate.app.handlers.FullScreenProConversionHandler
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModelObserver
import com.privelio.itranslate.app.proconversion.viewmodel.selectionToString
import com.privelio.itranslate.app.utils.Util

class FullScreenProConversionFragment : Fragment(), NetworkStateObserver, ErrorEventListener, ProConversionViewModelObserver {
    private var binding : FragmentFullScreenProConversionBinding? = null
    private var viewModel : ProConversionViewModel? = null

    /**
     * When true, a completed purchase finishes the host activity.
     */
    private var finishOnClose : Boolean = false
    private var feature: UserFeature? = null
    private var position : Int? = null

    fun configure (
            conversionSource : ConversionSource,
            feature : UserFeature? = null,
            finishOnClose : Boolean = false,
            position : Int? = null) {

        this.feature = feature
        this.finishOnClose = finishOnClose
        this.position = position

        // The list has five entries, matching the five feature labels that updateLabels fills by
        // index 0 to 4.
        viewModel = ProConversionViewModel(
                listOf(
                        UserFeature.ADS_FREE,
                        UserFeature.WEBSITE_TRANSLATION,
                        UserFeature.OFFLINE_TRANSLATION,
                        UserFeature.CONJUGATIONS,
                        UserFeature.VOICE_MODE),
                feature = feature,
                conversionSource = conversionSource,
                userStore = Environment.getInstance().userStore,
                purchaseCoordinator = Environment.getInstance().purchaseCoordinator,
                eventTracker = Environment.getInstance().eventTracker)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_full_screen_pro_conversion, container, false)
        binding?.setViewModel(viewModel)

        // The handler is attached only when configure has created a model; if the host is not a
        // PlayStoreActivity, the handler gets null.
        viewModel?.let {
            binding?.setHandler(FullScreenProConversionHandler(it,
                    activity = activity as? PlayStoreActivity))
        }

        setupViews()
        updateLabels()
    
        // These registrations are paired with the removals in onDestroyView.
        viewModel?.addObserver(this)
    
        Environment.getInstance().networkStateReceiver.addObserver(this)
    
        // Observers are registered before the refresh, so notifications it causes are not missed.
        viewModel?.refresh()

        // Conjugation-sourced screens record no impression here. With no view model the comparison
        // is still true, and the impression is sent with the fallback source.
        if (viewModel?.conversionSource != ConversionSource.CONJUGATION) trackImpression()

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Labels are refreshed on every resume as well as at creation and on model updates.
        updateLabels()
    }

    override fun tipCollectorSignal(message: String, e: Exception) {
        // Errors reported through the alert listener are tagged with the "PCF" prefix.
        trackEvent(Event.Error("PCF $message", e ))
    }

    private fun trackImpression() {
        // Falls back to a fixed placeholder source when there is no model; section stays null
        // without a selection.
        val conversionSource = viewModel?.conversionSource?.let { conversionSource -> conversionSourceToString(conversionSource) } ?: "unkwn"
        val section = viewModel?.selection?.let { selection -> selectionToString(selection) }

        trackEvent(Event.Impression(conversionSource, section))
    }

    override fun onDestroyView() {
        // Unregistering here stops model and network callbacks once the view is being torn down.
        viewModel?.removeObserver(this)

        Environment.getInstance().networkStateReceiver.removeObserver(this)
        
        super.onDestroyView()
    }

    private fun setupViews() {

        // Setup our button assuming we have a valid viewModel
        viewModel?.let {
            // Pressing raises the card's elevation from 2dp to 8dp over 150 ms, and releasing
            // lowers it again; this only happens on Lollipop and later, where elevation exists.
            binding?.proFeaturesCard?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val animator = ValueAnimator.ofFloat(Util.dpToPx(2f, activity), Util.dpToPx(8f, activity))
                            animator.duration = 150
                            animator.addUpdateListener {
                                binding?.proFeaturesCard?.elevation = it.animatedValue as Float
                            }
                            animator.start()
                        }

                    } else if (event.action == MotionEvent.ACTION_UP) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val animator = ValueAnimator.ofFloat(Util.dpToPx(8f, activity), Util.dpToPx(2f, activity))
                            animator.duration = 150
                            animator.addUpdateListener {
                                binding?.proFeaturesCard?.elevation = it.animatedValue as Float
                            }
                            animator.start()
                        }
                    }

                    // Returning false leaves the touch unconsumed, so the card's normal click
                    // handling still runs.
                    return false
                }
            })

            // Load in our lowercased "cancel any time" text
            binding?.cancelText?.text = getString(R.string.cancel_any_time).toLowerCase()
        }
    }

    /**
     * Bails out when the fragment is not attached, since getString needs a context, or when there
     * is no model. The actual work is posted to the main looper, so it runs later, even when
     * called from a non-UI callback.
     */
    private fun updateLabels() {

        // Just get out if we can't actually update our labels
        if (!isAdded) return
        val viewModel = viewModel ?: return

        // Make sure we're definitely on the main UI thread
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                // Update the feature labels.
                binding?.featureFirst?.text = getFeatureTextFor(viewModel.featureAt(0)?.feature)
                binding?.featureSecond?.text = getFeatureTextFor(viewModel.featureAt(1)?.feature)
                binding?.featureThird?.text = getFeatureTextFor(viewModel.featureAt(2)?.feature)
                binding?.featureFourth?.text = getFeatureTextFor(viewModel.featureAt(3)?.feature)
                binding?.featureFifth?.text = getFeatureTextFor(viewModel.featureAt(4)?.feature)

                // Only the first character is uppercased and the rest lowercased; for example
                // "sAVE 40% NOW" becomes "Save 40% now".
                val saveString = getString(R.string.purchaseYour, viewModel.savingPercent)
                binding?.upgradeLabel?.text = saveString.substring(0,1).toUpperCase() +
                        saveString.substring(1).toLowerCase()


                binding?.upgradePriceText?.text = getString(R.string.purchaseForMonthly, viewModel.formattedPrice)
            }
        })
    }

    override fun proConversionViewModelUpdates() {
        // Binding the same model again makes the layout re-read its changed state.
        binding?.setViewModel(viewModel)
        updateLabels()
    }

    override fun proConversionViewModelPurchaseError() {
        binding?.setViewModel(viewModel)
        updateLabels()

        // Check if we have a valid connection to provide an appropriate error
        // message.
        if (Environment.getInstance().networkStateReceiver.isConnected(activity)) {
            showMessage(getString(R.string.something_went_wrong_please_try_again))
        } else {
            showMessage(getString(R.string.the_internet_connection_appears_to_be_offline))
        }
    }

    override fun proConversionViewModelPurchaseAlreadyOwned() {
        // An already-owned purchase only shows an alert; nothing is bound again.
        showMessage(getString(R.string.you_need_to_contact_support_for_more_information))
    }

    override fun proConversionViewModelPurchased() {
        binding?.setViewModel(viewModel)
        updateLabels()

        // The activity is finished only when configure asked for it.
        if (finishOnClose) {
            activity?.finish()
        }
    }

    override fun proConversionViewModelExceptionSignal(e: Exception, additionalInfo: MutableMap<String, String>) {
        // The extra details are serialised to JSON so they fit into the error event's text.
        val gson = GsonBuilder().create()
        val additionalInfoAsString = gson.toJson(additionalInfo)
        Environment.getInstance().eventTracker.trackEvent(Event.Error("ProConversionViewModelObserver.signalException additionalInfo: $additionalInfoAsString", "signalException", e))

    }
    
    override fun onNetworkStateChanged(state: NetworkInfo.State) {
        // Only a transition to CONNECTED refreshes the model; other states are ignored.
        if (state == NetworkInfo.State.CONNECTED) this@FullScreenProConversionFragment.viewModel?.refresh()
    }

    private fun showMessage(message: String) {
        // If the host is not a PlayStoreActivity, no alert appears; the fragment passes itself as
        // the alert's error listener.
        val playStoreActivity = activity as? PlayStoreActivity
        assert (playStoreActivity != null)
        playStoreActivity?.let {
            it.showAlert(message, getString(R.string.ok), this)
        }
    }

    private fun getFeatureTextFor(feature : UserFeature?): String {
        // The when covers every UserFeature value plus null, so adding a feature value makes this
        // stop compiling until it is mapped; null gives an empty label.
        return when (feature) {
            UserFeature.ADS_FREE -> getString(R.string._100_ad_free)
            UserFeature.VOICE_MODE -> getString(R.string.voice_translation)
            UserFeature.OFFLINE_TRANSLATION -> getString(R.string.offline_mode)
            UserFeature.CONJUGATIONS -> getString(R.string.verb_conjugations)
            UserFeature.WEBSITE_TRANSLATION -> getString(R.string.website_translation)
            null -> ""
        }
    }
}
