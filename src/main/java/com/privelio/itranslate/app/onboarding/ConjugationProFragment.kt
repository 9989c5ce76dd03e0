/*
 * Conversion screen for verb conjugation that inflates a layout with one action button. A tap
 * opens the pro activity for the verb-conjugation feature through startActivityForResult. Its
 * tracking values are fixed fields, which trackConversion combines into one ViewEvent. The factory
 * passes a flag in the fragment arguments, and onAttach reads that flag before the view is built.
 */
package com.privelio.itranslate.app.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.ActionButtonBinding
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.appkit.trackingevents.FeatureTrackable
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.appkit.trackingevents.screen.ViewEvent
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.user.UserRepository
import com.cynolor.subscriptionuikit.activity.ProActivity
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class ConjugationProFragment : DaggerFragment() {

    @Inject
    lateinit var userManager: UserRepository
    @Inject
    lateinit var tracker: PurchaseState
    @Inject lateinit var subscriptionManager: BillingProviderChecker

    companion object Factory {
        /**
         * The flag is stored with putSerializable under the key successClosesActivity, and
         * readArguments looks it up under the same key, so the two strings must change together.
         */
        fun newInstance(successClosesActivity: Boolean): ConjugationProFragment {
            val arguments = Bundle()
            arguments.putSerializable("successClosesActivity", successClosesActivity)
            val fragment = ConjugationProFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    // View components
    private var binding: at.nk.tools.iTranslate.binding.ActionButtonBinding? = null

    private val trackableView = PurchaseViewTrackable.PURCHASE_VIEW.trackable
    private val trackableScreenType: TagTrackable = PromptSource.IN_APP_PURCHASE.trackable
    private val trackableScreen: TextTrackable = OfferTrackable.PRO_CONVERSION_CONJUGATION.trackable
    private val conjugationType: FeatureTrackable = FeatureTrackable.VERB_CONJUGATION

    override fun onAttach(context: Context) {
        super.onAttach(context)
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment manager adds the returned root itself. If
        // inflation yields no binding, onCreateView returns null and setupProButton sets no
        // listener.
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_conjugation_pro_conversion, container, false) as ActionButtonBinding?

        setupProButton()

        return binding?.root
    }

    private fun readArguments() {
        arguments?.getBoolean("successClosesActivity")
    }

    private fun setupProButton() {
        binding?.actionButton?.setOnClickListener {
                // A tap after the fragment has left its activity is ignored, because there is no
                // context to build the intent from.
                val activity = this.activity ?: return@setOnClickListener
                val intent = ProActivity.createIntentWithoutScreen(activity, conjugationType)
                // The result comes back to this fragment tagged with request code 50, so any code
                // that handles it must check for that same number.
                startActivityForResult(intent, 50)
            }
    }

    /**
     * Builds one ViewEvent from the fixed conjugation fields, with the feature's own trackable as
     * the extra, and passes it to n.a.b.k.
     */
    fun trackConversion() {
        n.a.b.k(ViewEvent(trackableObject = trackableScreen,
                trackableSource = trackableScreenType,
                trackableScreen = trackableView,
                trackableExtra = conjugationType.trackable))
    }
}
