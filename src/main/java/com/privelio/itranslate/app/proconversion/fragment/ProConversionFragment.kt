/*
 * Hosts the pro upgrade screen: it reads its launch options from the arguments bundle, builds a
 * ProConversionViewModel from them and binds that model into the inflated layout. The model
 * reports purchase, close and error events back through the observer methods, and each of them
 * rebinds the model and calls updateViews to redraw the texts and the loading state. A network
 * observer reloads products when the device connects. The arguments must be read in onAttach
 * before onCreateView runs, and the observers added in onCreateView are removed again in
 * onDestroyView.
 */
package com.privelio.itranslate.app.proconversion.fragment

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.FragmentProConversionBinding
import com.google.gson.GsonBuilder
import com.cynolor.appkit.NetworkStateObserver
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.appkit.tracking.code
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
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import timber.log.Timber

class ProConversionFragment : DaggerFragment(), NetworkStateObserver, ErrorEventListener, ProConversionViewModelObserver {

    /**
     * Set only from the arguments bundle; create always stores a name here, which readArguments
     * turns back into the enum value.
     */
    private lateinit var conversionSource : ConversionSource

    private var highlightedFeature: UserFeature? = null

    /**
     * When true, onClose finishes the host activity; the argument defaults to false.
     */
    private var successClosesActivity: Boolean = false

    private var bottomSpaceDp: Int? = null

    @Inject
    lateinit var userStore : UserStore

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var purchaseCoordinator: PurchaseCoordinator

    /**
     * Both stay null until onAttach and onCreateView run, so every use goes through a null-safe
     * call.
     */
    private var binding: FragmentProConversionBinding? = null

    private var viewModel: ProConversionViewModel? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Initially read arguments since they are required for viewModel
        readArguments()

        // The order of this list is passed to the view model unchanged, together with the optional
        // highlighted feature.
        val features = listOf(UserFeature.ADS_FREE, UserFeature.WEBSITE_TRANSLATION, UserFeature.OFFLINE_TRANSLATION, UserFeature.CONJUGATIONS, UserFeature.VOICE_MODE)
        viewModel = ProConversionViewModel(features, highlightedFeature, conversionSource, userStore = userStore, purchaseCoordinator = purchaseCoordinator, eventTracker = eventTracker)
    }

    private fun readArguments() {
        arguments?.run {
            // getBoolean returns false when the key is missing.
            this@ProConversionFragment.successClosesActivity = getBoolean(successClosesActivityKey)

            getString(highlightedFeatureKey)?.let {
                // valueOf throws IllegalArgumentException if the stored name matches no enum
                // constant; a missing or null name leaves the field null.
                this@ProConversionFragment.highlightedFeature = UserFeature.valueOf(it)
            }

            getString(conversionSourceKey)?.let {
                this@ProConversionFragment.conversionSource = ConversionSource.valueOf(it)
            }

            // A null bottom space from create() leaves the divider as it is.
            this@ProConversionFragment.bottomSpaceDp = get(bottomSpaceDpKey) as? Int
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Steps run in a fixed order: inflate and bind, wire clicks, draw the first state,
        // register both observers, then load products, so any result of loadProducts reaches an
        // observer that is already registered.
        viewModel.apply {
            super.onCreateView(inflater, container, savedInstanceState)

            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pro_conversion, container, false)

            binding?.apply {
                viewModel = this@ProConversionFragment.viewModel
                this@ProConversionFragment.viewModel?.let {
                    // The handler gets null for the activity if the host is not a
                    // PlayStoreActivity.
                    handler = ProConversionHandler(it, activity as? PlayStoreActivity)
                }
            }
            setupClickListeners()

            updateViews()

            viewModel?.apply {
                addObserver(this@ProConversionFragment)
            }

            AppEnvironment.get().networkStateReceiver.addObserver(this@ProConversionFragment)

            viewModel?.loadProducts()

            when (this@ProConversionFragment.viewModel?.conversionSource) {
                ConversionSource.CONJUGATION -> {
                    // No impression is tracked here for the conjugation source
                }
                else -> trackImpression()
            }

            return binding?.root
        }
    }

    override fun onResume() {
        super.onResume()
        updateViews()
    }

    override fun onError(message: String, exception: Exception) {
        trackEvent(Event.Error("PCF $message", exception))
    }

    fun trackImpression() {
        // A missing source is reported as "unknown", while a missing selection is passed on as
        // null.
        val conversionSourceCode = viewModel?.conversionSource?.let { it.code } ?: "unknown"
        val selectionCode = viewModel?.selection?.let { it.selectionPeriodCode }
        trackEvent(Event.Impression(conversionSourceCode, selectionCode))
    }

    override fun onDestroyView() {
        // Undoes the two registrations made in onCreateView, so no callback reaches a fragment
        // whose view is gone.
        viewModel?.removeObserver(this@ProConversionFragment)

        AppEnvironment.get().networkStateReceiver.removeObserver(this@ProConversionFragment)

        super.onDestroyView()
    }

    private fun setupClickListeners() {
        viewModel?.apply {
            binding?.continueButton?.setOnClickListener {
                try {
                    // An existing subscriber gets the subscription refreshed before the store link
                    // is opened.
                    if (isSubscribed) {
                        refreshSubscription()
                    }

                    val configUrl = getString(R.string.pro_conversion_google_play_link)
                    val uri = Uri.parse(configUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    activity?.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show()
                    Timber.e(e)
                }
            }
        }
    }

    private fun updateViews() {
        // Guards against redraws from callbacks that arrive while the fragment is not attached.
        if (isAdded && viewModel != null) {
            viewModel?.apply {
                // The five text slots show the features at indexes 0 to 4; a slot whose feature is
                // null shows an empty string, for example priceText is cleared when featureAt(2)
                // has no userFeature.
                binding?.titleText?.setText(getFeatureName(featureAt(0)?.userFeature))
                binding?.subtitleText?.setText(getFeatureName(featureAt(1)?.userFeature))
                binding?.priceText?.setText(getFeatureName(featureAt(2)?.userFeature))
                binding?.detailText?.setText(getFeatureName(featureAt(3)?.userFeature))
                binding?.summaryText?.setText(getFeatureName(featureAt(4)?.userFeature))

                when (selection) {
                    ProConversionViewModel.Selection.TRIAL -> {
                        binding?.apply {
                            footerText.setText(getString(R.string.pro_conversion_rating))
                            // In TRIAL mode the primary label is underlined; in YEARLY mode the
                            // skip label is underlined instead.
                            primaryButton.setText(fromHtml("<u>" + getString(R.string.try_free) + "</u>"), TextView.BufferType.SPANNABLE)
                            secondaryButton.setText(getString(R.string.skip))
                        }
                    }
                    ProConversionViewModel.Selection.YEARLY -> {
                        binding?.apply {
                            footerText.setText(getString(R.string.pro_conversion_subtitle_free_payperiod, selectedPrice))
                            footnoteText.setText(getString(R.string.pro_conversion_please_cancel_automatic_annual_billing))
                            primaryButton.setText(getString(R.string.try_free))
                            secondaryButton.setText(fromHtml("<u>" + getString(R.string.skip) + "</u>"), TextView.BufferType.SPANNABLE)
                        }
                    }
                }

                // Only a non-trial purchase counts as loading: during a yearly purchase the
                // indicator is shown and the container hidden, while during a trial purchase the
                // container stays visible.
                val isLoading = isPurchasing && !isTrialPurchasing

                if (isLoading) {
                    binding?.loadingIndicator?.visibility = View.VISIBLE
                    binding?.loadingContainer?.visibility = View.INVISIBLE
                } else {
                    binding?.loadingIndicator?.visibility = View.INVISIBLE
                    binding?.loadingContainer?.visibility = View.VISIBLE
                }
            }

            bottomSpaceDp?.let { dp ->
                binding?.divider?.apply {
                    // The value is used as the layout height exactly as passed, and the divider
                    // keeps its current width; for example 24 gives LayoutParams(width, 24).
                    val llp = LinearLayout.LayoutParams(width, dp)
                    layoutParams = llp
                }
            }
        }
    }

    /**
     * Maps every UserFeature constant to its label resource, and null to an empty string.
     */
    private fun getFeatureName(feature: UserFeature?) =
            if (feature == null) {
                ""
            } else {
                when (feature) {
                    UserFeature.ADS_FREE -> getString(R.string._100_ad_free)
                    UserFeature.WEBSITE_TRANSLATION -> getString(R.string.website_translation)
                    UserFeature.OFFLINE_TRANSLATION -> getString(R.string.offline_mode)
                    UserFeature.CONJUGATIONS -> getString(R.string.verb_conjugations)
                    UserFeature.VOICE_MODE -> getString(R.string.voice_translation)
                }
            }

    override fun onPurchaseSucceeded() {
        // Rebinding the model refreshes the data-bound views before the texts set by hand are
        // redrawn.
        binding?.setViewModel(viewModel)
        updateViews()
    }

    override fun onPurchaseCancelled() {
        binding?.setViewModel(viewModel)
        updateViews()

        // The message depends on whether the device is currently online
        if (AppEnvironment.get().networkStateReceiver.isNetworkAvailable(activity)) {
            showErrorDialog(getString(R.string.something_went_wrong_please_try_again))
        } else {
            showErrorDialog(getString(R.string.the_internet_connection_appears_to_be_offline))
        }
    }

    /**
     * The restore result is shown through the same dialog path used for errors.
     */
    override fun onRestoreCompleted() {
        showErrorDialog(getString(R.string.you_need_to_contact_support_for_more_information))
    }

    override fun onClose() {
        binding?.setViewModel(viewModel)
        updateViews()

        // Without this flag the activity stays open and only the views are refreshed.
        if (successClosesActivity) {
            activity?.finish()
        }
    }

    override fun onError(exception: Exception, additionalInfo: Map<String, String>) {
        // The extra info is serialized to JSON with Gson, so a map of "a" to "b" becomes {"a":"b"}
        // inside the tracked error message.
        val jsonString = GsonBuilder().create().toJson(additionalInfo)
        val throwError = Event.Error("ProConversionViewModelObserver.signalException additionalInfo: " + jsonString, "signalException", exception)
        eventTracker.track(throwError)
    }

    override fun onStateChanged(state: NetworkInfo.State) {
        when (state) {
            // Only a new connection reloads products; every other state is ignored.
            NetworkInfo.State.CONNECTED -> viewModel.apply {
                this?.loadProducts()
            }
            NetworkInfo.State.DISCONNECTED, NetworkInfo.State.SUSPENDED, NetworkInfo.State.DISCONNECTING, NetworkInfo.State.CONNECTING, NetworkInfo.State.UNKNOWN -> {
            }
        }
    }

    fun fromHtml(source: String): Spanned {
        // From API 24 (Android N) the overload that takes a flag is used, and older versions use
        // the single-argument call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }
    }

    private fun showErrorDialog(message: String) {
        // The dialog is shown only when the host is a PlayStoreActivity; with any other host
        // nothing is displayed.
        val playStoreActivity = activity as? PlayStoreActivity
        assert(playStoreActivity != null)
        playStoreActivity?.apply {
            showDialogIfNeeded(message, getString(R.string.ok), this@ProConversionFragment)
        }
    }

    companion object {

        /**
         * These keys tie create to readArguments, so a change to one must be matched in the other.
         */
        private val conversionSourceKey = "conversionSource"
        private val highlightedFeatureKey = "highlightedFeature"
        private val successClosesActivityKey = "successClosesActivity"
        private val bottomSpaceDpKey = "bottomSpaceDp"

        fun create(conversionSource: ConversionSource, highlightedFeature: UserFeature? = null, successClosesActivity: Boolean = false, bottomSpaceDp: Int? = null): ProConversionFragment {
            val args = Bundle()
            // Enum values are stored as their names and parsed back with valueOf; optional values
            // are stored as null when absent.
            args.putSerializable(conversionSourceKey, conversionSource.name)
            args.putSerializable(highlightedFeatureKey, highlightedFeature?.name)
            args.putSerializable(successClosesActivityKey, successClosesActivity)
            args.putSerializable(bottomSpaceDpKey, bottomSpaceDp)

            val fragment = ProConversionFragment()
            fragment.arguments = args

            return fragment
        }
    }

}
