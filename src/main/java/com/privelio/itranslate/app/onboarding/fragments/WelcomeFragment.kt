/*
 * Runs the onboarding welcome screen. When the Lottie view's animation starts, a delayed
 * ValueAnimator scales and fades in the gradient welcome text. When that animator ends while the
 * fragment is still shown, it asks the shared view model to show the paywall. The view model's
 * paywallEvent then picks the next step by onboarding variant: it either completes onboarding or
 * navigates to the questionnaire. The animator follows onPause and onResume and is released in
 * onDestroyView.
 */
package com.privelio.itranslate.app.onboarding.fragments

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.LottieProgressBinding
import com.cynolor.appkit.RemoteConfig
import com.cynolor.appkit.di.ViewModelFactory
import com.privelio.itranslate.app.extensions.gone
import com.privelio.itranslate.app.extensions.getThemeColor
import com.privelio.itranslate.app.extensions.setGradientText
import com.privelio.itranslate.app.extensions.show
import com.privelio.itranslate.app.onboarding.QuestionnaireViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class WelcomeFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var _binding: LottieProgressBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!
    /**
     * Kept as a field so the lifecycle callbacks can pause, resume and release the same animator.
     */
    private var animator: ValueAnimator? = null

    // Starts the welcome text animation as soon as the view animation begins
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationEnd(p0: Animator) {
        }

        override fun onAnimationRepeat(p0: Animator) {
        }

        override fun onAnimationStart(p0: Animator) {
            startAnimation()
        }

    }

    /**
     * Registered as a field initializer because result callbacks must be registered before the
     * fragment is created. On return, the Lottie content is hidden and a spinner is shown before
     * onboarding is completed.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        binding.progressBar.show()
        binding.welcomeTextView.gone()
        binding.lottieView.gone()
        binding.lottieView.cancelAnimation()
        viewModel?.requestDismiss {
            val intent = result.data
            // Falls back to an empty string when the result has no intent or no such extra.
            val previousScreen = intent?.getStringExtra("EXTRA_TRACKABLE_SCREEN") ?: ""
            viewModel?.completeOnboarding(previousScreen)
        }
    }

    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity. If first
     * read while detached, lazy caches null for good.
     */
    private val viewModel: QuestionnaireViewModel? by lazy {
        activity?.run {
            ViewModelProvider(this, viewModelFactory).get(QuestionnaireViewModel::class.java)
        }
    }

    companion object

    private fun observeCompletion() {
        viewModel?.requestDismiss {
            // Uses the WelcomeFragment node's label as the screen name. If the node is missing,
            // the label is null and toString gives "null".
            val destination = findNavController().graph.findNode(R.id.WelcomeFragment)
            viewModel?.completeOnboarding(destination?.label.toString())
        }
    }

    private fun navigateToQuestionnaire() {
        findNavController().navigate(R.id.action_welcomeFragment_to_questionnaireFragment)
    }

    private fun finishShort() {
        observeCompletion()
    }

    private fun navigateDefault() {
        navigateToQuestionnaire()
    }

    private fun navigateLong() {
        navigateToQuestionnaire()
    }

    // Picks the next step according to the configured onboarding variant
    private fun onTransitionChoice(isTerminal: Boolean) {
        // A false event is ignored. An unknown or null version falls back to the questionnaire,
        // and Long and Default behave the same.
        if (isTerminal) {
            when (viewModel?.onboardingVersion) {
                RemoteConfig.OnboardingVariant.Short.value -> finishShort()
                RemoteConfig.OnboardingVariant.Long.value -> navigateLong()
                RemoteConfig.OnboardingVariant.Default.value -> navigateDefault()
                else -> navigateDefault()
            }
        }
    }

    private fun startAnimation() {
        // With a 2.5 s delay and a 3 s run, the text reaches full size about 5.5 s after the
        // Lottie animation starts.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator?.apply {
            interpolator = DecelerateInterpolator(2.5f)
            startDelay = 2500L
            duration = 3000L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Stops a paywall request once the user has left the screen or the fragment is
                    // detached.
                    if (!isVisible || !isAdded) return

                    viewModel?.showPaywall()
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }

            })

            addUpdateListener { onAnimationUpdate(it) }
            start()
        }
    }

    /**
     * The eased value drives scale and alpha together. With factor 2.5 the curve is 1-(1-t)^5, so
     * halfway through (t=0.5) the text is already about 0.97 of full size and opacity.
     */
    fun onAnimationUpdate(animator: ValueAnimator) {
        (animator.animatedValue as Float).also { value ->
            binding.welcomeTextView.apply {
                scaleX = value
                scaleY = value
                alpha = value
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listeners so a still-running animator cannot request the paywall after the
        // view is gone.
        animator?.apply {
            removeAllListeners()
        }
        animator = null
        binding.lottieView.cancelAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the delay and fade from running while the screen is not in the foreground.
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        animator?.apply {
            // Only an animator paused in onPause is resumed; one that never started or already
            // ended is left alone.
            if (isPaused) resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.also { context ->
            binding.welcomeTextView.apply {
                val text = getString(R.string.welcome_to_itranslate)
                setGradientText(
                    text,
                    context.getThemeColor(R.attr.itranslateColorBrand7),
                    context.getThemeColor(R.attr.itranslateColorBrand6)
                )
            }
        }
        // Links the text animation to the start of the Lottie animation.
        binding.lottieView.addAnimatorListener(animatorListener)
        viewModel?.trackWelcome()

        // Observed with the view's lifecycle so events stop once the view is destroyed.
        viewModel?.paywallEvent?.observe(viewLifecycleOwner) {
            onTransitionChoice(it)
        }
    }
}
