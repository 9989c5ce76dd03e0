/*
 * Drives an email-entry form: it inflates the layout, forwards each text edit, dismissal and
 * submit to an EmailCaptureViewModel held at activity scope, and reacts to that view model's
 * email, submitted and error LiveData. The continue button is enabled only when the email is
 * non-empty, passes isValidEmail and the consent box is checked. Submitting disables it and shows
 * a loading state until a success or error result arrives. The back press and the skip button both
 * report dismissal and then hand control to the host activity through BackPressAware.
 */
package com.privelio.itranslate.app.emailcapture.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.RegistrationFormBinding

import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.foundationkit.http.StringUtilsKt.isValidEmail
import com.cynolor.foundationkit.navigation.BackPressAware
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.privelio.itranslate.app.emailcapture.EmailCaptureViewModel
import com.privelio.itranslate.app.onboarding.model.EmailCaptureError
import com.cynolor.offlinekit.extensions.hideKeyboard

import dagger.android.support.DaggerFragment

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class EmailCaptureFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var _binding: RegistrationFormBinding? = null
    private var backPressedListener: BackPressAware? = null
    /**
     * The provider is keyed to the activity, so the instance is shared at activity scope. If
     * activity is null on first read, the lazy caches null and every later viewModel call does
     * nothing.
     */
    private val viewModelLazy = lazy {
        activity?.let { ViewModelProvider(it, viewModelFactory)[EmailCaptureViewModel::class.java] }
    }
    private val insetsListener = OnApplyWindowInsetsListener { view, windowInsets ->
        onApplyInsets(view, windowInsets)
    }

    /**
     * The host must implement BackPressAware, or attaching fails with a RuntimeException, so
     * backPressedListener is set from here on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BackPressAware) {
            backPressedListener = context
        } else {
            throw RuntimeException("$context must implement OnBackPressedInteraction")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_email_capture,
            container,
            false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.onScreenShown()
        setupListeners()
        observeViewModel()
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // Created enabled, it takes every back press while the view exists.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel?.onDismissed()
                    backPressedListener?.activityHandlesBackPressEvent()
                }
            },
        )
    }

    private fun setupListeners() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, insetsListener)
        scrollOnLandscape()
        binding.skipButton.setOnClickListener { onCloseClicked() }
        binding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel?.onEmailTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        binding.consentCheckBox.setOnCheckedChangeListener { _, _ ->
            val emailInputText = binding.emailEditText.text.toString()
            updateSubmitButton(emailInputText.isNotEmpty() && isValidEmail(emailInputText))
        }
        binding.continueButton.setOnClickListener { onSendClicked() }
    }

    private fun observeViewModel() {
        viewModel?.getEmail()?.observe(viewLifecycleOwner) {
            updateSubmitButton(it.isNotEmpty() && isValidEmail(it))
            // Prefill the input only while the user has not typed anything yet
            if (binding.emailEditText.text?.isEmpty() == true && it.isNotEmpty()) {
                binding.emailEditText.setText(it)
            }
        }
        // On success, only the loading state is cleared and the view model is told. The button
        // keeps the disabled state set in onSendClicked.
        viewModel?.getEmailSubmitted()?.observe(viewLifecycleOwner) {
            binding.setIsLoading(false)
            viewModel?.onEmailSubmitted()
        }
        viewModel?.getSubmitError()?.observe(viewLifecycleOwner) {
            // Passing true lets the consent box alone decide, without rechecking the email format,
            // so the user can retry after the dialog.
            updateSubmitButton(true)
            binding.setIsLoading(false)
            when (it) {
                is EmailCaptureError.IncorrectEmailError -> showErrorDialog(getString(R.string.incorrect_email))
                is EmailCaptureError.GenericError -> showErrorDialog(getString(R.string.something_went_wrong))
                is EmailCaptureError.NoConnectionError -> showErrorDialog(getString(R.string.no_internet_connection))
            }
        }
    }

    private fun onCloseClicked() {
        viewModel?.onDismissed()
        backPressedListener?.activityHandlesBackPressEvent()
    }

    /**
     * The button is disabled and loading is shown before submitEmail, so a second tap cannot send
     * again before a result LiveData fires.
     */
    private fun onSendClicked() {
        val emailInput = binding.emailEditText
        val emailInputText = binding.emailEditText.text.toString()
        emailInput.hideKeyboard()
        updateSubmitButton(false)
        binding.setIsLoading(true)
        viewModel?.submitEmail(emailInputText)
    }

    // Keeps the content above the keyboard when it is shown, otherwise above the system bars
    private fun onApplyInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // With the keyboard up and an IME bottom inset of 900 px, the bottom padding becomes 900.
        // With it hidden and a navigation bar inset of 48 px, the padding becomes 48.
        val isKeyboardActive = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
        val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        if (isKeyboardActive) {
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            binding.root.setPadding(
                0,
                0,
                0,
                insets.bottom,
            )
        } else {
            binding.root.setPadding(
                0,
                0,
                0,
                systemBarsInsets.bottom,
            )
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    private fun showErrorDialog(message: String) {
        // A null context means the fragment is detached, and then no dialog is shown.
        context?.let {
            MaterialAlertDialogBuilder(it, R.style.NewAlertDialogTheme)
                .setMessage(message)
                .setTitle(getString(R.string.something_went_wrong))
                .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    private fun scrollOnLandscape() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Posting defers the scroll until after layout, so fullScroll sees the measured
            // content height.
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    private fun updateSubmitButton(isEnabled: Boolean) {
        // Every enable request is gated by the consent box, so true never enables the button while
        // consent is unchecked.
        binding.continueButton.isEnabled = isEnabled && binding.consentCheckBox.isChecked
    }

    /**
     * The assertion throws if binding is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private val viewModel get() = viewModelLazy.value
}
