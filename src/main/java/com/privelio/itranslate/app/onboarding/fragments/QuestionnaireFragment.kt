/*
 * Shows the onboarding questionnaire: a list of selectable items, a continue button, and a terms
 * and privacy line with two tappable spans. The list is seeded from the static
 * QuestionnaireViewModel.items. Taps send the item id to the view model, and each list its items
 * LiveData emits is diffed into the adapter and enables the continue button. The view model is
 * shared with the host activity. When the Pro activity started through the result launcher
 * returns, the view model is told and onboarding is completed.
 */
package com.privelio.itranslate.app.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.QuestionnaireBinding
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.extensions.getTermsUrl
import com.cynolor.appkit.tracking.TriggerSource
import com.privelio.itranslate.app.extensions.ClickableString
import com.privelio.itranslate.app.extensions.SubString
import com.privelio.itranslate.app.extensions.openUrl
import com.privelio.itranslate.app.extensions.resolveThemeAttribute
import com.privelio.itranslate.app.extensions.setButtonEnabled
import com.privelio.itranslate.app.extensions.setClickableSubstrings
import com.privelio.itranslate.app.onboarding.QuestionnaireViewModel
import com.privelio.itranslate.app.onboarding.SpacingDecoration
import com.privelio.itranslate.app.onboarding.adapters.QuestionnaireAdapter
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class QuestionnaireFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The binding exists only between onCreateView and onDestroyView; calling binding outside that
     * window throws through the !! assertion.
     */
    private var _binding: QuestionnaireBinding? = null
    private val binding: QuestionnaireBinding
        get() = _binding!!

    private var adapter: QuestionnaireAdapter? = null

    /**
     * The view model is created lazily and first read in onCreateView, after injection has filled
     * viewModelFactory. Because it is scoped to requireActivity, other fragments of the same
     * activity get the same instance.
     */
    private val viewModel: QuestionnaireViewModel by lazy { createViewModel() }

    /**
     * The launcher is registered while the fragment is being constructed, before it is created,
     * which the result API requires; its callback runs whatever result code the activity returns.
     */
    private val proActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleActivityResult
        )

    private val windowInsetsListener =
        OnApplyWindowInsetsListener(::applyWindowInsets)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_questionnaire, container, false
        )

        observeViewModel()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root view gets the system bar insets as padding through applyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, windowInsetsListener)
        binding.continueButton.setOnClickListener(::onProceedClicked)

        // The adapter starts with a mutable copy of the static item list, so later updateItems
        // calls never change QuestionnaireViewModel.items itself.
        adapter =
            QuestionnaireAdapter(QuestionnaireViewModel.items.toMutableList()) {
                selectItem(it)
            }

        binding.questionnaireRecyclerView.adapter = adapter
        // If context is null, the spacing falls back to 8 pixels.
        binding.questionnaireRecyclerView.addItemDecoration(
            SpacingDecoration(context?.resources?.getDimensionPixelSize(R.dimen.spacing_1x) ?: 8)
        )

        setupTermsText()
        binding.continueButton.setOnClickListener(::handleDoneClick)
        // The button stays disabled until submitItems gets its first list from the view model.
        binding.continueButton.setButtonEnabled(false)
    }

    /**
     * Both fields are cleared with the view, so nothing holds it after destruction; the view model
     * outlives it at activity scope.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        adapter = null
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and a
     * recreated view registers a new one. Viewing the questionnaire is tracked each time the view
     * is created.
     */
    private fun observeViewModel() {
        viewModel.items.observe(viewLifecycleOwner, ::submitItems)
        viewModel.trackViewedQuestionnaire()
    }

    private fun createViewModel(): QuestionnaireViewModel =
        ViewModelProvider(requireActivity(), viewModelFactory).get(QuestionnaireViewModel::class.java)

    private fun selectItem(id: Int) =
        viewModel.selectQuestionnaireItem(id)

    private fun handleDoneClick(view: View) {
        viewModel.completeOnboarding("Questionare")
    }

    /**
     * The Pro activity's result is ignored; returning from it always notifies the view model and
     * completes onboarding.
     */
    private fun handleActivityResult(result: ActivityResult) {
        viewModel.onProActivityResult()
        viewModel.completeOnboarding("Questionare")
    }

    private fun setupTermsText() {
        val terms = getString(R.string.terms_and_conditions)
        val privacyPolicy = getString(R.string.privacy_policy)

        val termsAndConditions =
            getString(
                R.string.by_continuing_you_agree_to_our_terms_and_conditions_and_confirm_you_have_understood_our_privacy_policy,
                terms,
                privacyPolicy
            )

        // indexOf finds where each label first appears in the formatted sentence. For example, if
        // terms starts at index 20 and is 18 characters long, its clickable span covers 20 to 38.
        val startTerms = termsAndConditions.indexOf(terms)
        val startPrivacyPolicy = termsAndConditions.indexOf(privacyPolicy)

        val clickableText = arrayOf(
            ClickableString(
                SubString(terms, startTerms, startTerms + terms.length),
                ::openTermsPage
            ),
            ClickableString(
                SubString(
                    privacyPolicy,
                    startPrivacyPolicy,
                    startPrivacyPolicy + privacyPolicy.length
                ),
                ::openPrivacyPolicyPage
            )
        )

        val accentColor =
            requireContext().resolveThemeAttribute(R.attr.itranslateAccent3_Neutral4Color).let {
                ContextCompat.getColor(
                    requireContext(),
                    it
                )
            }

        binding.termsAndConditionsQuestionnaire.setClickableSubstrings(
            termsAndConditions,
            clickableText,
            accentColor,
            true
        )
    }

    private fun openTermsPage() {

        activity?.let { activity ->

            activity.openUrl(requireContext().getTermsUrl())
        }
    }

    private fun openPrivacyPolicyPage() {

        activity?.let { activity ->

            activity.openUrl(getString(R.string.url_app_privacy_policy))
        }
    }

    /**
     * Only the top and bottom system bar insets become padding, and the left and right padding are
     * set to 0. The insets are returned unconsumed, so child views still receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        insets.getInsets(WindowInsetsCompat.Type.systemBars()).also {
            binding.root.setPadding(0, it.top, 0, it.bottom)
        }

        return insets
    }

    /**
     * Each emitted list enables the continue button. The adapter is reached with a safe call
     * because it is null once the view is gone.
     */
    private fun submitItems(questionnaireItems: List<QuestionnaireViewModel.QuestionnaireItem>) {

        binding.continueButton.setButtonEnabled(true)

        adapter?.updateItems(questionnaireItems)
    }

    private fun onProceedClicked(view: View) {

        openProActivity()
    }

    private fun openProActivity() {

        // The answers are submitted before the Pro activity is launched. If context is null, they
        // are submitted but nothing is launched.
        viewModel.submitQuestionnaire()

        context?.let {
            proActivityLauncher.launch(
                ProActivity.createIntent(
                    it,
                    TriggerSource.ONBOARDING
                )
            )
        }
    }
}
