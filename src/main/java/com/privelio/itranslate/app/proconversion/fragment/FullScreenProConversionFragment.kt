/*
 * Shows a full-screen offer for the pro subscription and feeds the user's actions on it to a
 * ProConversionViewModel. onAttach reads the fragment arguments and builds the view model from
 * them and a fixed list of five features, so it must run before onCreateView uses that model.
 * onCreateView binds the layout, attaches a ProConversionHandler, registers this fragment with the
 * view model and the network receiver, loads products and records an impression. Purchase, cancel
 * and close callbacks rebind the model and refresh the texts, and reconnecting reloads products.
 * onDestroyView removes both registrations made in onCreateView.
 */
package com.privelio.itranslate.app.proconversion.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.databinding.DataBindingUtil
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.FragmentFullScreenProConversionBinding
import com.google.gson.GsonBuilder
import com.cynolor.appkit.NetworkStateObserver
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.appkit.tracking.trackingName
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserStore
import com.privelio.itranslate.app.AppEnvironment
import com.privelio.itranslate.app.extensions.trackEvent
import com.privelio.itranslate.app.proconversion.handler.ProConversionHandler
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModelObserver
import com.privelio.itranslate.app.proconversion.viewmodel.selectionPeriodCode
import com.privelio.itranslate.app.utils.Util
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class FullScreenProConversionFragment : DaggerFragment(), NetworkStateObserver, ErrorEventListener, ProConversionViewModelObserver {

    /**
     * Set only by readArguments; if the arguments lack "conversionSource", building the view model
     * in onAttach reads it unset and throws.
     */
    private lateinit var conversionSource: ConversionSource
    private var highlightedFeature: UserFeature? = null
    /**
     * When true, onClose finishes the host activity instead of leaving it open.
     */
    private var successClosesActivity: Boolean = false

    private var binding: FragmentFullScreenProConversionBinding? = null
    private var viewModel: ProConversionViewModel? = null

    @Inject
    lateinit var userStore: UserStore
    @Inject
    lateinit var eventTracker: EventTracker
    @Inject
    lateinit var purchaseCoordinator: PurchaseCoordinator

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Must come first: it fills highlightedFeature and conversionSource, which the view model
        // constructor below reads.
        readArguments()

        // updateFeatureTexts asks the view model for slots 0 to 4, one per entry here.
        val pairedFeatures = listOf(UserFeature.ADS_FREE,
                UserFeature.WEBSITE_TRANSLATION,
                UserFeature.OFFLINE_TRANSLATION,
                UserFeature.CONJUGATIONS,
                UserFeature.VOICE_MODE)
        viewModel = ProConversionViewModel(pairedFeatures, highlightedFeature, conversionSource, userStore, purchaseCoordinator, eventTracker)
    }

    private fun readArguments() {
        // With no arguments bundle, all three fields keep their defaults.
        val args = arguments ?: return

        // getBoolean gives false when the key is absent.
        successClosesActivity = args.getBoolean("successClosesActivity")

        args.getString("highlightedFeature")?.let {
            // valueOf needs an exact enum name, e.g. "VOICE_MODE" becomes UserFeature.VOICE_MODE;
            // any other string throws IllegalArgumentException.
            highlightedFeature = UserFeature.valueOf(it)
        }

        args.getString("conversionSource")?.let {
            conversionSource = ConversionSource.valueOf(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_full_screen_pro_conversion, container, false)

        binding?.setViewModel(viewModel)
        // The handler is set only when a view model exists; it gets null as activity when the host
        // is not a PlayStoreActivity.
        viewModel?.let {
            binding?.setHandler(ProConversionHandler(it, activity as? PlayStoreActivity))
        }

        setupViews()
        updateFeatureTexts()

        // Both registrations are undone in onDestroyView, so each view lifetime adds this fragment
        // once.
        viewModel?.addObserver(this)
        AppEnvironment.instance.networkStateReceiver2.addObserver(this)

        viewModel?.loadProducts()

        // No impression is tracked when the offer was opened from the conjugation source.
        if (viewModel?.conversionSource != ConversionSource.CONJUGATION) {
            trackImpression()
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        updateFeatureTexts()
    }

    override fun onError(message: String, exception: Exception) {
        trackEvent(Event.Error("PCF $message", exception))
    }

    fun trackImpression() {
        val source = viewModel?.conversionSource
        // Falls back to "unknown" when either the view model or its source is null.
        val sourceCode = viewModel?.let { viewModel ->
            source?.let { trackingName(it) }
        } ?: "unknown"

        val selection = viewModel?.selection
        // Unlike sourceCode, this has no fallback and may stay null.
        val selectionCode = viewModel?.let { viewModel ->
            selection?.let { selectionPeriodCode(it) }
        }

        trackEvent(Event.Impression(sourceCode, selectionCode))
    }

    override fun onDestroyView() {
        viewModel?.removeObserver(this)
        AppEnvironment.instance.networkStateReceiver2.removeObserver(this)
        super.onDestroyView()
    }

    private fun setupViews() {
        viewModel ?: return

        // Raises the overlay while it is pressed and lowers it again on release
        binding?.overlayLayout?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // View elevation needs API 21 or later, so older devices get no animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Lifts the overlay from 2dp to 8dp over 150 ms; the release branch plays the
                    // reverse.
                    val animator = ValueAnimator.ofFloat(Util.dpToPx(2f, activity), Util.dpToPx(8f, activity))
                    animator.duration = 150
                    animator.addUpdateListener { animation -> binding?.overlayLayout?.elevation = animation.animatedValue as Float }
                    animator.start()
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val animator = ValueAnimator.ofFloat(Util.dpToPx(8f, activity), Util.dpToPx(2f, activity))
                    animator.duration = 150
                    animator.addUpdateListener { animation -> binding?.overlayLayout?.elevation = animation.animatedValue as Float }
                    animator.start()
                }
            }
            // Returning false leaves the touch unconsumed, so normal click handling still runs.
            false
        }

        binding?.subtitleView?.text = getString(R.string.cancel_any_time).toLowerCase()
    }

    @SuppressLint("SetTextI18n")
    private fun updateFeatureTexts() {
        // Skips the update when the fragment is not attached or has no view model, since getString
        // needs an attached fragment.
        if (!isAdded || activity == null || viewModel == null) {
            return
        }

        // A local non-null copy is captured by the posted block, so later changes to the field do
        // not affect it.
        val viewModel = viewModel!!
        // Posting to the main looper runs the text updates after the current message finishes.
        Handler(Looper.getMainLooper()).post {
            binding?.featureTwoView?.text = getFeatureString(viewModel.getFeatureAt(0)?.userFeature)
            binding?.featureThreeView?.text = getFeatureString(viewModel.getFeatureAt(1)?.userFeature)
            binding?.featureFourView?.text = getFeatureString(viewModel.getFeatureAt(2)?.userFeature)
            binding?.featureFiveView?.text = getFeatureString(viewModel.getFeatureAt(3)?.userFeature)
            binding?.featureSixView?.text = getFeatureString(viewModel.getFeatureAt(4)?.userFeature)
            val text = getString(R.string.pro_conversion_footer_text, viewModel.yearlySavingsPercent)
            // Capitalizes only the first character, e.g. "SAVE 40% NOW" becomes "Save 40% now".
            binding?.footerView?.text = text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase()
            binding?.badgeView?.text = getString(R.string.discount_title, viewModel.yearlyPrice)
        }
    }

    override fun onPurchaseSucceeded() {
        binding?.setViewModel(viewModel)
        updateFeatureTexts()
    }

    override fun onPurchaseCancelled() {
        binding?.setViewModel(viewModel)
        updateFeatureTexts()

        // Picks the message by connectivity: a retry hint when online, an offline notice
        // otherwise.
        if (AppEnvironment.instance.networkStateReceiver2.isConnected(activity)) {
            showErrorDialog(getString(R.string.something_went_wrong_please_try_again))
        } else {
            showErrorDialog(getString(R.string.the_internet_connection_appears_to_be_offline))
        }
    }

    override fun onRestoreCompleted() {
        showErrorDialog(getString(R.string.you_need_to_contact_support_for_more_information))
    }

    override fun onClose() {
        binding?.setViewModel(viewModel)
        updateFeatureTexts()

        // Always refreshes the view first; leaving the activity happens only when the caller asked
        // for it.
        if (successClosesActivity) {
            activity?.finish()
        }
    }

    override fun onError(exception: Exception, additionalInfo: Map<String, String>) {
        // Serializes the map as JSON, e.g. a map of "sku" to "x" becomes {"sku":"x"}.
        val additionalInfoString = GsonBuilder().create().toJson(additionalInfo)
        val errorEvent = Event.Error("ProConversionViewModelObserver.signalException additionalInfo: $additionalInfoString", "signalException", exception)
        eventTracker.trackEvent(errorEvent)
    }

    override fun onStateChanged(state: NetworkInfo.State) {
        // Only a change to CONNECTED reloads products; every other state is ignored.
        if (state == NetworkInfo.State.CONNECTED) {
            viewModel?.loadProducts()
        }
    }

    private fun showErrorDialog(message: String) {
        val purchaseActivity: PlayStoreActivity? = activity as? PlayStoreActivity
        assert(purchaseActivity != null)
        // When the host is not a PlayStoreActivity, no dialog is shown.
        purchaseActivity?.let {
            val ok = getString(R.string.ok)
            it.showDialogIfNeeded(message, ok, this)
        }
    }

    private fun getFeatureString(feature: UserFeature?) =
        when (feature) {
            // A null feature, as for an empty slot, gives blank text.
            null -> ""
            UserFeature.VOICE_MODE -> getString(R.string.voice_translation)
            UserFeature.ADS_FREE -> getString(R.string._100_ad_free)
            UserFeature.CONJUGATIONS -> getString(R.string.verb_conjugations)
            UserFeature.OFFLINE_TRANSLATION -> getString(R.string.offline_mode)
            UserFeature.WEBSITE_TRANSLATION -> getString(R.string.website_translation)
        }

    companion object {
        /**
         * The keys written here must match those read in readArguments; enum values are stored by
         * name and read back as strings.
         */
        fun newInstance(conversionSource: ConversionSource, feature: UserFeature?, successClosesActivity: Boolean): FullScreenProConversionFragment {
            val arguments = Bundle().apply {
                putSerializable("conversionSource", conversionSource.name)
                putSerializable("highlightedFeature", feature?.name)
                putSerializable("successClosesActivity", successClosesActivity)
            }

            val fragment = FullScreenProConversionFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
