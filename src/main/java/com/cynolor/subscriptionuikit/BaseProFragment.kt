/*
 * Hosts a Pro screen built from a data-bound layout that the subclass names through layoutId.
 * onCreateView inflates the binding. onViewCreated then fetches an activity-scoped ProViewModel,
 * lets the subclass wire its views through initViews, fills an empty trial price label with the
 * injected call-to-action text and records a screen event from the subclass's three tracking
 * values.
 */
package com.cynolor.subscriptionuikit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.cynolor.appkit.TitledDialogHost
import com.cynolor.appkit.autoCleared
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.foundationkit.tracking.Trackable
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel
import dagger.android.support.DaggerFragment
import timber.log.Timber
import javax.inject.Inject

/**
 * Base fragment for Pro screens: inflates the data-bound layout and sets up the shared [ProViewModel].
 */

abstract class BaseProFragment<T : ViewDataBinding> : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorResourcesDialog: TitledDialogHost

    @Inject
    lateinit var subscriptionService: BillingProviderChecker

    @Inject
    lateinit var fallbackString: CallToAction
    /**
     * Assigned in onViewCreated from the activity's view model store, so fragments of the same
     * activity share one instance; reading it before that throws.
     */
    protected lateinit var proViewModel: ProViewModel

    protected var binding by autoCleared<T>()
    private val trackingEvents: List<Trackable> = listOf()

    abstract val layoutId: Int
    abstract fun initViews()
    abstract fun setCancelProActivityAction(cancelProActivity: () -> Unit)
    abstract val trackingContext: TextTrackable
    abstract val trackingSource: TagTrackable
    abstract val trackingScreen: KeyTrackable

    /**
     * Wraps the text that fills the trial price label when the view model holds none.
     */
    class CallToAction(private val callToActionText: String) {

        fun getCallToActionText() = callToActionText
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any failure during inflation is logged and reported through the error dialog. The
        // fragment then has no view, so onViewCreated is not called.
        return try {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            // Ties LiveData used in the layout to the view's lifecycle, so bindings stop updating
            // once the view is destroyed.
            binding?.lifecycleOwner = viewLifecycleOwner
            binding?.root
        } catch (e: Exception) {
            Timber.e(e)
            errorResourcesDialog.show(activity)
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must run after onCreateView; proViewModel is only valid from here on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { fragmentActivity ->
            proViewModel = ViewModelProvider(fragmentActivity, viewModelFactory).get(ProViewModel::class.java)
        }
        // Runs after proViewModel is set, so subclasses may use it while wiring their views.
        initViews()
        // Only a null or empty label is replaced; a label that is already set stays.
        if (proViewModel.trialPriceLabel.value.isNullOrEmpty()) {
            proViewModel.trialPriceLabel.value = fallbackString.getCallToActionText()
        }
        proViewModel.trackScreenEvent(trackingContext, trackingSource, trackingScreen)
    }

}
