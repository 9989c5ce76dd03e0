/*
 * Collects the user's email address during onboarding, in one of two modes picked by the view
 * model's isEmailRequired. Every keystroke is sent to a view model shared with the host activity.
 * Its LiveData then drives the Done button state, a one-time prefill of the field, and the outcome
 * of a submit. Pressing Done disables both buttons and shows loading until submitSuccess or
 * submitError fires. A window-insets listener reshapes the layout whenever the keyboard opens or
 * closes.
 */
package com.privelio.itranslate.app.onboarding.fragments

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.FragmentEmailCollectionBinding

import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.foundationkit.extensions.appendWithSeparator
import com.cynolor.foundationkit.http.StringUtilsKt.isValidEmail
import com.privelio.itranslate.app.extensions.ClickableString
import com.privelio.itranslate.app.extensions.SubString
import com.privelio.itranslate.app.extensions.resolveThemeAttribute
import com.privelio.itranslate.app.extensions.setButtonEnabled
import com.privelio.itranslate.app.extensions.setClickableSubstrings
import com.privelio.itranslate.app.extensions.setVisible
import com.privelio.itranslate.app.onboarding.EmailCollectionViewModel
import com.privelio.itranslate.app.onboarding.model.EmailCaptureError
import com.cynolor.offlinekit.extensions.hideKeyboard

import dagger.android.support.DaggerFragment
import javax.inject.Inject

class EmailCollectionFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance. The
     * lazy keeps its first result, including null if the fragment was detached at that moment.
     */
    private val viewModelLazy = lazy {
        activity?.let { activity ->
            ViewModelProvider(activity, viewModelFactory)[EmailCollectionViewModel::class.java]
        }
    }

    private var _binding: FragmentEmailCollectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Nullable, so every call below goes through a safe call and is silently skipped when no view
     * model exists.
     */
    private val viewModel: EmailCollectionViewModel? by viewModelLazy

    /**
     * Kept in a field so one instance is registered on the root view for the life of the fragment.
     */
    private val insetsListener = OnApplyWindowInsetsListener { view, insets ->
        onApplyInsets(view, insets)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email_collection, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupPrivacyPolicy()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree while the fragment instance may live on; later binding reads will
        // throw.
        _binding = null
    }

    /**
     * Called on every insets change. It toggles views and margins on keyboard visibility and pads
     * the root so content clears the system bars or keyboard. The insets are returned unconsumed
     * so child views still receive them.
     */
    private fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

        binding.notNowButton.setVisible(!imeVisible)

        // Only signup mode changes the subtitle and headline spacing; the other mode keeps its
        // layout fixed.
        if (viewModel?.isEmailRequired() == true) {
            // Hide subtitle while the keyboard is open
            binding.subtitleTextView.setVisible(!imeVisible)

            // Reduce top margin while the keyboard is shown
            val headlineLayoutParams = binding.headlineTextView.layoutParams as ViewGroup.MarginLayoutParams
            // With the keyboard up the headline sits closer to the top (spacing_3x); otherwise it
            // returns to spacing_4x.
            headlineLayoutParams.topMargin = if (imeVisible) {
                resources.getDimensionPixelSize(R.dimen.spacing_3x)
            } else {
                resources.getDimensionPixelSize(R.dimen.spacing_4x)
            }
            binding.headlineTextView.layoutParams = headlineLayoutParams
        }

        // Top padding always matches the status bar; only the bottom padding depends on the
        // keyboard.
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (imeVisible) {
            // Scroll to the bottom
            binding.scrollView.fullScroll(View.FOCUS_DOWN)

            // Bottom padding is the keyboard height plus spacing_2x. For example, a 800 px
            // keyboard with a 16 px spacing gives 816 px, keeping the field and Done button above
            // the keyboard.
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            binding.root.setPadding(
                0,
                systemBars.top,
                0,
                ime.bottom + resources.getDimensionPixelSize(R.dimen.spacing_2x)
            )
        } else {
            // Drop focus once the keyboard is hidden
            if (binding.emailInputEditText.isFocused) {
                // Clearing focus after the keyboard closes (for example via back) leaves the field
                // unfocused, so it no longer shows as active.
                binding.emailInputEditText.clearFocus()
            }

            binding.root.setPadding(
                0,
                systemBars.top,
                0,
                systemBars.bottom
            )
        }
        return insets
    }

    private fun setupViews() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, insetsListener)

        // The Done button's enabled state is controlled by the emailLiveData observer.
        binding.doneButton.setOnClickListener(::onDoneClicked)
        binding.notNowButton.setOnClickListener(::onNotNowClicked)

        binding.emailInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun afterTextChanged(editable: Editable?) = Unit

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The view model's emailLiveData echoes this back, and its observer updates the
                // Done button.
                viewModel?.onEmailInputChanged(sequence.toString())
            }
        })

        // Setup content based on mode
        if (viewModel?.isEmailRequired() == true) {
            // Signup mode shows a visible subtitle; the view model is told which mode applies
            // before any submit.
            binding.title = getString(R.string.never_miss_a_thing)
            binding.subtitle = getString(R.string.get_account_updates_announcements_and_exclusive_deals_straight_to_your_inbox)
            binding.subtitleVisible = true
            viewModel?.setSignupMode(true)
        } else {
            binding.title = getString(R.string.whats_your_email)
            binding.subtitle = getString(R.string.well_notify_you_of_important_changes_and_personalized_offers_)
            binding.subtitleVisible = false
            viewModel?.setSignupMode(false)
        }
    }

    private fun setupPrivacyPolicy() {
        val privacyPolicy = getString(R.string.privacy_policy)
        val consentText = getString(R.string.i_consent_to_itranslate_sending_me_emails_about_our_apps_special_offers_and_apps_of_our_affiliates_that_i_might_be_interested_in)
        val policyText = getString(R.string.please_see_our_privacy_policy_for_more_information_about_our_marketing_and_how_you_can_discontinue_receiving_e_mails_at_any_time, privacyPolicy)
        val text = consentText.appendWithSeparator(policyText, "\n\n")

        // indexOf finds the first match, so if consentText contained the same words, that earlier
        // match would be the linked one.
        val privacyPolicyOffset = text.indexOf(privacyPolicy)
        binding.privacyPolicyTextView.setClickableSubstrings(
            text,
            arrayOf(ClickableString(
                SubString(privacyPolicy, privacyPolicyOffset, privacyPolicyOffset + privacyPolicy.length)
            ) {
                // Opens the policy URL in whatever activity handles ACTION_VIEW.
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_app_privacy_policy)))
                )
            }),
            color = ContextCompat.getColor(requireContext(), requireContext().resolveThemeAttribute(R.attr.itranslateAccent3_Neutral4Color)),
            underline = true
        )
    }

    private fun observeViewModel() {
        // Done is enabled only for a non-empty, valid address. A prefill happens only into an
        // empty field, so the setText call, which fires onTextChanged again, cannot overwrite what
        // the user typed.
        viewModel?.emailLiveData()?.observe(viewLifecycleOwner) { email ->
            setDoneButtonEnabled(email.isNotEmpty() && isValidEmail(email))

            // Prefill the email field while it is still empty
            if (binding.emailInputEditText.text?.isEmpty() == true && email.isNotEmpty()) {
                binding.emailInputEditText.setText(email)
            }
        }

        // Ends the loading state started in onDoneClicked, then reports success and tracks the
        // screen under this destination's label.
        viewModel?.submitSuccess()?.observe(viewLifecycleOwner) {
            binding.loading = false
            viewModel?.onSubmitSucceeded()
            viewModel?.trackScreen(findNavController().graph.findNode(R.id.emailCollectionFragment)?.label.toString())
            viewModel?.onEmailSubmitted()
        }

        // Undoes what onDoneClicked disabled, so the user can retry or skip after any failure.
        viewModel?.submitError()?.observe(viewLifecycleOwner) { error ->
            setDoneButtonEnabled(true)
            binding.notNowButton.setButtonEnabled(true)
            binding.loading = false

            when (error) {
                is EmailCaptureError.IncorrectEmailError ->
                    showErrorDialog(getString(R.string.incorrect_email))

                is EmailCaptureError.GenericError ->
                    showErrorDialog(getString(R.string.something_went_wrong))

                is EmailCaptureError.NoConnectionError ->
                    showErrorDialog(getString(R.string.no_internet_connection))
            }
        }
    }

    /**
     * Hides the keyboard and disables both buttons before submitting, so a second tap cannot start
     * another request. Loading stays on until submitSuccess or submitError arrives.
     */
    private fun onDoneClicked(view: View) {
        binding.emailInputEditText.hideKeyboard()
        setDoneButtonEnabled(false)
        binding.notNowButton.setButtonEnabled(false)
        binding.loading = true
        viewModel?.updateEmail(binding.emailInputEditText.text.toString())
    }

    /**
     * Disabled right away and never re-enabled here, so one tap counts once.
     */
    private fun onNotNowClicked(view: View) {
        binding.notNowButton.setButtonEnabled(false)

        // Falls back to false when no view model exists; the current value is passed back
        // unchanged.
        val required = viewModel?.isEmailRequired() ?: false
        viewModel?.setEmailRequired(required)
        viewModel?.trackScreen(findNavController().graph.findNode(R.id.emailCollectionFragment)?.label.toString())
    }

    private fun setDoneButtonEnabled(enabled: Boolean) {
        binding.doneButton.setButtonEnabled(enabled)
    }

    /**
     * Shows nothing if the fragment is no longer attached to a context.
     */
    private fun showErrorDialog(message: String) {
        context?.let { context ->
            AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), ::dismissDialog)
                .show()
        }
    }

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
