/*
 * Shows an upgrade screen driven by a ProConversionViewModel. configure has to run before the view
 * is created: onCreateView binds whatever viewModel holds at that moment, and it skips the
 * handler, observer and button setup when viewModel is null. After inflation the fragment
 * registers with the view model and with the shared network receiver. It then refreshes the model
 * and, unless the source is CONJUGATION, tracks an impression. Each model callback rebinds the
 * model and reruns updateViews, which copies feature names, selection texts, loading state and the
 * optional spacer height into the views. Both registrations are removed in onDestroyView.
 */
package com.privelio.itranslate.app.fragments.pro_conversion

import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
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
import com.cynolor.appkit.Environment
import com.cynolor.appkit.NetworkStateObserver
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.trackEvent
import com.cynolor.appkit.tracking.trackingName
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.cynolor.subscriptionkit.user.UserFeature
import com.privelio.itranslate.app.handlers.ProConversionHandler
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModelObserver
import com.privelio.itranslate.app.proconversion.viewmodel.trackingContent

import timber.log.Timber

class ProConversionFragment : Fragment(), NetworkStateObserver, ErrorEventListener, ProConversionViewModelObserver {

    /**
     * Passed on as highlightedFeature; the fragment itself never reads it again.
     */
    private var feature: UserFeature? = null
    /**
     * Read only in onPurchaseCompleted, where true finishes the hosting activity.
     */
    private var closeOnDone: Boolean = false
    /**
     * Used as a raw LayoutParams height, so it is in pixels; null leaves the spacer's layout
     * untouched.
     */
    private var height: Int? = null

    private var binding: FragmentProConversionBinding? = null
    private var viewModel: ProConversionViewModel? = null

    fun configure(conversionSource: ConversionSource,
                  feature: UserFeature? = null,
                  closeOnDone: Boolean = false,
                  height: Int? = null) {

        this.feature = feature
        this.closeOnDone = closeOnDone
        this.height = height

        // The list has five entries, and updateViews fills exactly five text views through
        // featureAt(0) to featureAt(4), so any entry added beyond the fifth gets no row.
        viewModel = ProConversionViewModel(
                features = listOf(
                        UserFeature.ADS_FREE,
                        UserFeature.WEBSITE_TRANSLATION,
                        UserFeature.OFFLINE_TRANSLATION,
                        UserFeature.CONJUGATIONS,
                        UserFeature.VOICE_MODE
                ),
                highlightedFeature = feature,
                conversionSource = conversionSource,
                userStore = Environment.instance.userStore2,
                purchaseCoordinator = Environment.instance.purchaseCoordinator2,
                eventTracker = Environment.instance.eventTracker2
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate<FragmentProConversionBinding>(inflater, R.layout.fragment_pro_conversion, container, false)
        binding?.model = viewModel

        // The handler is only bound when configure has already created a view model.
        viewModel?.let {
            binding?.handler = ProConversionHandler(it, activity as? PlayStoreActivity)
        }

        // Both calls run before observer registration and refresh, so the first paint uses
        // whatever state the model already holds.
        setupButtonClick()
        updateViews()
        viewModel?.let {
            it.addObserver(this)
        }

        // The receiver is an app-wide singleton that keeps this fragment as an observer until
        // onDestroyView removes it.
        Environment.instance.networkStateReceiver2.addObserver(this)

        // Refresh runs after addObserver, so results arriving later reach onViewModelChanged.
        viewModel?.refresh()

        if (viewModel?.conversionSource != ConversionSource.CONJUGATION) {
            trackImpression()
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the views with the model every time the fragment returns to the foreground.
        updateViews()
    }

    override fun onError(message: String, exception: Exception) {
        trackEvent(Event.Error("PCF $message", exception))
    }

    fun trackImpression() {
        // With no view model, the source falls back to "unkwn" and content stays null.
        val source = viewModel?.conversionSource?.let { trackingName(it) } ?: "unkwn"
        val content = viewModel?.selection?.let { trackingContent(it) }
        trackEvent(Event.Impression(source, content))
    }

    override fun onDestroyView() {
        viewModel?.removeObserver(this)
        Environment.instance.networkStateReceiver2.removeObserver(this)
        super.onDestroyView()
    }

    private fun setupButtonClick() {

        // Nothing is wired if configure was not called or inflation produced no binding.
        val viewModel = this.viewModel ?: return
        val binding = this.binding ?: return
        binding.linkButton?.setOnClickListener {
            // startActivity throws when no app can handle the VIEW intent; the catch turns that
            // into a short toast plus a log entry.
            try {
                if (viewModel.shouldTrackLinkClick()) {
                    viewModel.trackLinkClick()
                }

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.g_privacy_policy_url)))
                activity?.startActivity(intent)

            } catch (e: Exception) {
                Toast.makeText(activity, getString(R.string.g_toast_no_app), Toast.LENGTH_SHORT).show()
                Timber.e(e)
            }
        }
    }

    /**
     *  Members: functions
     */

    private fun updateViews() {

        // getString throws when the fragment is detached, and callbacks can arrive after detach,
        // so this guard must stay first.
        if (!isAdded) return
        val viewModel = this.viewModel ?: return

        binding?.feature1Text?.let {
            val feature = featureName(viewModel.featureAt(0)?.userFeature)
            it.text = feature
        }
        binding?.feature2Text?.let {
            val feature = featureName(viewModel.featureAt(1)?.userFeature)
            it.text = feature
        }
        binding?.feature3Text?.let {
            val feature = featureName(viewModel.featureAt(2)?.userFeature)
            it.text = feature
        }
        binding?.feature4Text?.let {
            val feature = featureName(viewModel.featureAt(3)?.userFeature)
            it.text = feature
        }
        binding?.feature5Text?.let {
            val feature = featureName(viewModel.featureAt(4)?.userFeature)
            it.text = feature
        }

        // YEARLY underlines the second button's text and TRIAL the first; any other selection
        // leaves every text as it was.
        when (viewModel.selection) {
            ProConversionViewModel.Selection.YEARLY -> {
                binding?.subtitleText?.text = getString(R.string.store_yearly_subscription_option, viewModel.price)
                binding?.titleText?.text = getString(R.string.g_pro_store_title_yearly)
                binding?.firstOptionButton?.text = getString(R.string.g_button_tryagain)
                binding?.secondOptionButton?.let {
                    val html = "<u>" + getString(R.string.store_buttonbuy) + "</u>"
                    it.setText(parseHtml(html), TextView.BufferType.SPANNABLE)
                }
            }

            ProConversionViewModel.Selection.TRIAL -> {
                binding?.subtitleText?.text = getString(R.string.store_button_trial)
                binding?.firstOptionButton?.let {
                    val html = "<u>" + getString(R.string.g_button_tryagain) + "</u>"
                    it.setText(parseHtml(html), TextView.BufferType.SPANNABLE)
                }
                binding?.secondOptionButton?.text = getString(R.string.store_buttonbuy)
            }

            else -> {}
        }

        // The spinner shows only while the first load is still running; once isLoaded is true,
        // later refreshes keep the content visible.
        if (viewModel.isLoading && !viewModel.isLoaded) {
            binding?.progressBar?.visibility = View.VISIBLE
            binding?.contentLayout?.visibility = View.INVISIBLE
        } else {
            binding?.progressBar?.visibility = View.INVISIBLE
            binding?.contentLayout?.visibility = View.VISIBLE
        }

        // Replaces the spacer's params with its current width and the configured height.
        height?.let { h ->
            binding?.spaceView?.let { v ->
                v.layoutParams = LinearLayout.LayoutParams(v.width, h)
            }
        }
    }

    override fun onViewModelChanged() {
        binding?.model = viewModel
        updateViews()
    }

    /**
     * If the device is still connected, the failure is reported as a generic error; otherwise the
     * offline message is shown.
     */
    override fun onNetworkError() {
        binding?.model = viewModel
        updateViews()

        val msg = if (Environment.instance.networkStateReceiver2.isConnected(activity)) {
            getString(R.string.something_went_wrong_please_try_again)
        } else {
            getString(R.string.the_internet_connection_appears_to_be_offline)
        }
        showDialog(msg)
    }

    override fun onUnsupported() {
        val msg = getString(2131690440)
        showDialog(msg)
    }

    override fun onPurchaseCompleted() {
        binding?.model = viewModel
        updateViews()

        // The activity is finished only after the views have been rebound with the purchased
        // state.
        if (closeOnDone) {
            activity?.finish()
        }
    }

    override fun reportException(exception: Exception, additionalInfo: MutableMap<String, String>) {

        // The extra info map is serialized to JSON and embedded in the event message, so it
        // appears in a single text field.
        val json = GsonBuilder().create().toJson(additionalInfo)
        val event = Event.Error("ProConversionViewModelObserver.signalException additionalInfo: $json", "signalException", exception)
        Environment.instance.eventTracker2.track(event)
    }


    /**
     *  NetworkStateObserver
     */

    override fun onNetworkStateChanged(networkState: NetworkInfo.State) {
        // Only a transition to CONNECTED triggers a reload, which lets the screen recover after a
        // network error without any user action.
        if (networkState == NetworkInfo.State.CONNECTED) {
            viewModel?.refresh()
        }
    }

    /**
     * Members - helper
     */


    fun parseHtml(source: String): Spanned {
        // On API 24 and newer, FROM_HTML_MODE_LEGACY gives the same parsing as the deprecated
        // one-argument overload used below that level.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(source)
        }
    }

    private fun showDialog(msg: String) {

        val activity = activity as? PlayStoreActivity
        assert(activity != null)

        // The dialog is shown only when the host is a PlayStoreActivity; under any other host the
        // message is dropped.
        if (activity != null) {
            activity.showErrorDialog(msg, getString(R.string.ok), this)
        }
    }

    /**
     * A null feature yields an empty string, so an unfilled slot shows a blank row rather than
     * failing.
     */
    private fun featureName(feature: UserFeature?): String {
        return when (feature) {
            null -> ""
            UserFeature.OFFLINE_TRANSLATION -> getString(R.string.offline_mode)
            UserFeature.VOICE_MODE -> getString(R.string.voice_translation)
            UserFeature.CONJUGATIONS -> getString(R.string.verb_conjugations)
            UserFeature.ADS_FREE -> getString(R.string._100_ad_free)
            UserFeature.WEBSITE_TRANSLATION -> getString(R.string.website_translation)
        }
    }

}
