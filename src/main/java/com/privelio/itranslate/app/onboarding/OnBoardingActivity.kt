/*
 * Hosts the onboarding navigation graph and turns the questionnaire ViewModel's events into
 * actions on this activity. onCreate inflates the layout, resolves the NavController and ViewModel
 * lazily, logs the first open and then subscribes to the finish and dismiss events. A finish event
 * closes the activity. A dismiss event carries an optional callback, which runs either at once or
 * after the rating prompt, depending on remote configuration.
 */
package com.privelio.itranslate.app.onboarding

import android.os.Build
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenResumed
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.OnboardingActivityBinding
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemedActivity
import com.privelio.itranslate.app.extensions.openPlayStore
import com.privelio.itranslate.app.rating.RatingDialogAction
import com.privelio.itranslate.app.rating.RatingPrompt
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.itranslate.TimberLogger

class OnBoardingActivity : ThemedActivity() {

    /**
     * Must be injected before viewModel is first read, because the lazy factory reads it and an
     * unset lateinit property throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Stays null until onCreate inflates the layout.
     */
    private var binding: OnboardingActivityBinding? = null

    /**
     * Created on first access only, with this activity as owner, so the instance survives
     * configuration changes.
     */
    private val viewModelProvider = lazy { createViewModel(this) }
    private val viewModel: QuestionnaireViewModel get() = viewModelProvider.value
    /**
     * Must not be read before setContentView, because the NavHostFragment is looked up by id in
     * the inflated layout.
     */
    private val navControllerProvider = lazy { createNavController(this) }
    private val navController: NavController get() = navControllerProvider.value

    private fun createViewModel(activity: OnBoardingActivity): QuestionnaireViewModel {
        return ViewModelProvider(activity, activity.viewModelFactory).get(QuestionnaireViewModel::class.java)
    }

    private fun createNavController(activity: OnBoardingActivity): NavController {
        // The cast throws if the id does not resolve to a NavHostFragment.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHost.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = OnboardingActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Holds the start destination node, not an id. If the node is not found, the safe call
        // yields null and toString() passes the text "null" as screenId.
        val startDestinationId = navController.graph.findNode(navController.graph.startDestinationId)
        viewModel.trackFirstOpen(screenId = startDestinationId?.label.toString())

        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers are bound to this activity's lifecycle and are removed when it is destroyed.
        viewModel.finishEvent.observe(this) { finish() }
        viewModel.dismissEvent.observe(this) { onReturnOrDismiss -> requestRatingDialog(onReturnOrDismiss) }
    }

    override fun onBackPressed() {
        // Only on API 29 (Q), and only with an empty fragment back stack, is the activity closed
        // through finishAfterTransition. Everywhere else the default back handling applies.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && supportFragmentManager.backStackEntryCount == 0) {
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs onReturnOrDismiss, which may be null, either right away or after the user acts on the
     * rating prompt. The prompt is shown only when remote config selects the onboarding paywall as
     * the rating trigger.
     */
    private fun requestRatingDialog(onReturnOrDismiss: (() -> Unit)?) {
        when {
            viewModel.isPaywallOnboarding() ->
                try {
                    RatingPrompt(
                        activity = this,
                        fragmentManager = supportFragmentManager,
                        cancelable = false,
                        onRating = {
                            when (it) {
                                RatingDialogAction.Dismissed -> {
                                    viewModel.logRatingPrompt(rated = true)
                                    openPlayStore()
                                    // After a short delay, run the callback once the activity is resumed,
                                    // i.e. when the user comes back from the store.
                                    lifecycleScope.launch {
                                        // If the activity is destroyed during the wait or before
                                        // it resumes, lifecycleScope is cancelled and the callback
                                        // never runs.
                                        delay(timeMillis = 3000)
                                        // The block runs once, as soon as the activity is RESUMED.
                                        whenResumed { onReturnOrDismiss?.invoke() }
                                    }
                                }
                                // WriteEmail and NotNow differ only in the logged flag, and both
                                // continue at once.
                                RatingDialogAction.WriteEmail -> {
                                    viewModel.logRatingPrompt(rated = true)
                                    onReturnOrDismiss?.invoke()
                                }
                                RatingDialogAction.NotNow -> {
                                    viewModel.logRatingPrompt(rated = false)
                                    onReturnOrDismiss?.invoke()
                                }
                            }
                        },
                        onShouldAskForFeedback = {
                            viewModel.isRatingEligible()
                        },
                        analyticsTracker = viewModel.analyticsTracker,
                    ).show2()
                } catch (e: IllegalStateException) {
                    // When showing fails this way, the error is logged and onReturnOrDismiss is
                    // not invoked.
                    TimberLogger.logError(e)
                }
            else -> onReturnOrDismiss?.invoke()
        }
    }
}
