/*
 * Shows the conjugation paywall: a header with a verb's infinitive, a body with one of its form
 * names, and a button that opens ProActivity. newInstance packs a close-on-success flag, the verb
 * as JSON and a form index into the arguments. onAttach reads the flag, onCreateView inflates the
 * data-binding layout and wires the button, and onViewCreated decodes the verb and fills both
 * texts. The binding exists only from onCreateView on, so every use of it goes through safe calls.
 */
package com.privelio.itranslate.app.proconversion.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.ConjugationsProBindingBase
import com.google.gson.JsonSyntaxException
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.appkit.tracking.ConversionTag
import com.cynolor.appkit.tracking.PaywallTrigger
import com.cynolor.appkit.tracking.PurchaseViewTracking
import com.cynolor.appkit.tracking.TriggerSource
import com.cynolor.foundationkit.tracking.TrackingTrigger as InAppPurchaseTrackable
import com.cynolor.foundationkit.tracking.TrackableScreen as ProConversionTrackable
import com.cynolor.foundationkit.tracking.TrackableView as PurchaseViewTrackable
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import timber.itranslate.TimberLogger

/**
 * @brief Provides `Simple UI Controller` for conjugation pay wall
 */
class ConjugationProConversionFragment : DaggerFragment() {

    private var shouldCloseActivityOnSuccess: Boolean = false

    /**
     * Null until onCreateView inflates the layout; the click wiring and headline binding reach it
     * through safe calls, so they do nothing while it is null.
     */
    private var binding: ConjugationsProBindingBase? = null

    @Inject
    lateinit var networkConnectivity: NetworkConnectivity
    @Inject
    lateinit var textTranslationResultParser: TextTranslationResultParser
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker2

    private var purchaseViewTrackable: PurchaseViewTrackable = PurchaseViewTracking.PURCHASE_VIEW.trackable

    private var inAppPurchaseTrackable: InAppPurchaseTrackable = PaywallTrigger.IN_APP_PURCHASE.trackable

    private var proConversionTrackable: ProConversionTrackable = ConversionTag.PRO_CONVERSION_CONJUGATION.trackable

    /**
     * Passed to ProActivity.createIntent as the trigger source when the learn-more button is
     * tapped.
     */
    private var trackingEvent: TriggerSource = TriggerSource.VERB_CONJUGATION

    /**
     * getBoolean yields false when the key is absent, and with no arguments bundle at all the
     * field keeps its initial false.
     */
    private fun readSuccessClosesActivity() {
        arguments?.let {
            shouldCloseActivityOnSuccess = it.getBoolean(SUCCESS_CLOSES_ACTIVITY)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // region Click Listeners
    // ---------------------------------------------------------------------------------------------

    /**
     * Registers click listeners for
     * - Upgrade
     */
    private fun bindClickListeners() {
        // If the fragment is no longer attached to an activity when the click arrives, nothing is
        // started.
        binding?.learnMoreButton?.setOnClickListener {
            activity?.let { activity ->
                startActivity(ProActivity.createIntent(activity, trackingEvent))
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    //  Helpers
    // ---------------------------------------------------------------------------------------------

    // region Extra Argument Handling

    /**
     * Reads & decodes the [Verb]  Extra Argument from the arguments Bundle
     */
    private fun readVerbExtra(): Verb? {
        // Returns null when there are no arguments, when no string is stored under VERB_EXTRA, or
        // when the JSON is malformed; only the last case is logged.
        var txr: Verb? = null

        arguments?.getString(VERB_EXTRA)?.let { verbExtra ->
            try {
                txr = textTranslationResultParser.gson.fromJson(verbExtra, Verb::class.java)
            } catch (e: JsonSyntaxException) {
                TimberLogger.logError(e, "Failed to parse serializable Verb object from Extra Arguments")
                // let is inline, so this return leaves readVerbExtra itself rather than only the
                // lambda.
                return null
            }
        }

        return txr
    }

    /**
     * Reads & decodes the [Verb]@[Int] Extra Argument from the arguments Bundle
     */
    private fun readVerbIndexExtra(): Int? {
        // getInt gives 0 when the key is missing, so null comes back only when the whole arguments
        // bundle is absent.
        arguments?.let {
            return it.getInt(VERB_INDEX_EXTRA)
        }

        return null
    }


    // endregion

    // endregion

    // region - Title
    private fun bindHeadline() {
        // Nothing is bound unless the verb decodes. An index out of range makes getOrNull yield
        // null: for a verb with two forms and index 2, the body text is set to null while the
        // header still shows the infinitive.
        readVerbExtra()?.let { verb ->
            binding?.setHeaderText(verb.infinitive)

            readVerbIndexExtra()?.let {
                binding?.setBodyText(verb.forms.getOrNull(it)?.name)
            }
        }
    }

    // endregion


    // ---------------------------------------------------------------------------------------------
    //  Life Cycle
    // ---------------------------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        readSuccessClosesActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        binding = DataBindingUtil.inflate<ConjugationsProBindingBase>(inflater, R.layout.fragment_conjugation_pro_conversion, container, false)

        // Must follow the inflate, since the listener is set on a view held by the binding.
        bindClickListeners()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set the binding, so the header and body texts land on the
        // inflated views.
        bindHeadline()
    }

    // ---------------------------------------------------------------------------------------------
    //  Companion
    // ---------------------------------------------------------------------------------------------
    companion object {

        /**
         * Keys shared by newInstance and the read helpers; changing one side only makes the reads
         * fall back to null or defaults.
         */
        private const val VERB_EXTRA = "VERB_EXTRA_PRO"
        private const val VERB_INDEX_EXTRA = "VERB_INDEX_EXTRA_PRO"
        private const val SUCCESS_CLOSES_ACTIVITY = "successClosesActivity"

        /**
         * verbExtras must be JSON that Gson can decode into Verb, and verbIndex selects an entry
         * in that verb's forms list.
         */
        fun newInstance(
                success: Boolean,
                verbExtras: String,
                verbIndex: Int
        ): ConjugationProConversionFragment {
            val args = Bundle()
            // Stored as a boxed Boolean and read back with getBoolean in
            // readSuccessClosesActivity.
            args.putSerializable(SUCCESS_CLOSES_ACTIVITY, success)
            args.putString(VERB_EXTRA, verbExtras)
            args.putInt(VERB_INDEX_EXTRA, verbIndex)

            val fragment = ConjugationProConversionFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
