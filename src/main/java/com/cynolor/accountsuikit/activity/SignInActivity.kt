/*
 * Runs a sign-in screen: the submit button is enabled only while the email passes `userValidation`
 * and the password has at least 8 characters. Submitting locks the inputs, checks connectivity,
 * fetches receipts on the io dispatcher and passes the credentials and receipts to
 * `loginAndRefreshUserData` along with a callback. On success the callback opens `AccountActivity`
 * and finishes this screen. On failure it restores the inputs and shows an alert chosen from the
 * `ApiException` code. UI work from the callback and the error paths is posted to the main looper.
 */
package com.cynolor.accountsuikit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cynolor.accountsuikit.AccountsUiLayouts
import com.cynolor.accountsuikit.AccountsUiStrings
import com.cynolor.accountsuikit.databinding.SignInBinding
import com.cynolor.accountsuikit.extension.hideKeyboard
import com.cynolor.accountsuikit.extension.onDone
import com.cynolor.appkit.extensions.getTermsUrl
import com.cynolor.appkit.network.NetworkState
import com.cynolor.appkit.theming.ThemedActivity
import g.f.store.CoroutineDispatchers
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.ReceiptProvider
import com.cynolor.subscriptionkit.user.UserRepository
import com.cynolor.subscriptionkit.user.UserValidation
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.itranslate.b_2

class SignInActivity : ThemedActivity() {

    /**
     * The first access calls `setContentView`, so reading `binding` also inflates the layout.
     */
    val binding: SignInBinding by lazy {
        DataBindingUtil.setContentView<SignInBinding>(this, AccountsUiLayouts.activity_sign_in)
    }

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var purchaseCoordinator: PurchaseCoordinator

    @Inject
    lateinit var networkState: NetworkState

    @Inject
    lateinit var coroutineDispatchers: CoroutineDispatchers

    @Inject
    lateinit var receiptProvider: ReceiptProvider

    @Inject
    lateinit var userValidation: UserValidation

    /**
     * Re-runs `validateForm` after every edit to either field, so the button follows the current
     * input.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            validateForm()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding // sets the content view before super.onCreate
        super.onCreate(savedInstanceState)

        setupLegalText()

        binding.emailEdittext.addTextChangedListener(textWatcher)
        binding.passwordEdittext.addTextChangedListener(textWatcher)

        // Sets the initial button state for empty or restored fields before any typing happens.
        validateForm()

        binding.emailEdittext.requestFocus()
        // Done on the password keyboard submits only when the button is enabled, so it uses the
        // same gate as a tap.
        binding.passwordEdittext.onDone {
            if (binding.signInButton.isEnabled) {
                onSignInButtonClick(binding.signInButton)
            }
        }
    }

    private fun setupLegalText() {
        val legalDescription = binding.legalDescriptionTextview
        // The link texts are also compiled as regex patterns below, so they must appear in this
        // sentence exactly as written.
        val inputString = "${getString(AccountsUiStrings.legal_text_intro)} ${getString(AccountsUiStrings.legal_first_link)} ${getString(AccountsUiStrings.legal_text_conjunction)} ${getString(AccountsUiStrings.legal_second_link)}."
        legalDescription.text = inputString

        // The link text is used as a regex, so any regex metacharacters in it change what matches.
        // The scheme is empty, the match filter accepts every match, and the transform filter
        // replaces the matched text with the terms URL.
        Linkify.addLinks(
            legalDescription,
            Pattern.compile(getString(AccountsUiStrings.legal_first_link)),
            "",
            { _, _, _ -> true },
            { _, _ -> getTermsUrl() })

        Linkify.addLinks(
            legalDescription,
            Pattern.compile(getString(AccountsUiStrings.legal_second_link)),
            "",
            { _, _, _ -> true },
            { _, _ -> getString(AccountsUiStrings.legal_second_link_url) })
    }

    private fun showMessage(message: String) {
        // Posting to the main looper lets this be called from the login callback's thread while
        // the dialog is still built on the main thread.
        Handler(Looper.getMainLooper()).post { showAlertDialog(message) }
    }

    private fun showError(throwable: Throwable) {
        // No dialog is queued once the activity is finishing or destroyed (recreated).
        if (isFinishing || isDestroyed) {
            return
        }
        // A throwable that is not an `ApiException` yields null here, which selects the logged,
        // generic message.
        val responseCode: Int? = (throwable as? ApiException)?.code
        Handler(Looper.getMainLooper()).post { resolveErrorMessage(responseCode, throwable) }
    }

    private fun resolveErrorMessage(responseCode: Int?, throwable: Throwable) {
        // For example, 4401 or 5401 gives the unauthorized text, 4403 gives the forbidden text,
        // and 500 fills `error_with_code` with "500".
        val message = when (responseCode) {
            4401, 5401 -> {
                getString(AccountsUiStrings.error_unauthorized)
            }
            4403 -> {
                getString(AccountsUiStrings.error_forbidden)
            }
            null -> {
                // not an API error: log it and show a generic message
                b_2.d(throwable)
                getString(AccountsUiStrings.error_unknown)
            }
            else -> {
                getString(AccountsUiStrings.error_with_code, responseCode.toString())
            }
        }
        // `showMessage` posts again, so the dialog appears one main-loop turn after this runs.
        showMessage(message)
    }

    private fun showAlertDialog(message: String) {
        AlertDialog.Builder(this)
            .setTitle(getString(AccountsUiStrings.alert_title))
            .setMessage(message)
            .setPositiveButton(AccountsUiStrings.alert_positive_button, null)
            .show()
    }

    /**
     * On Android, setting focusable-in-touch-mode to true also makes a view focusable, and
     * clearing focusable also clears focusable-in-touch-mode, so each branch fully flips both
     * fields.
     */
    private fun setInputsFocusable(focusable: Boolean) {
        when {
            focusable -> {
                binding.emailEdittext.isFocusableInTouchMode = true
                binding.passwordEdittext.isFocusableInTouchMode = true
            }
            !focusable -> {
                binding.emailEdittext.isFocusable = false
                binding.passwordEdittext.isFocusable = false
            }
        }
    }

    /**
     * `validate` signals an invalid email by throwing, and any exception disables the button. A
     * password length of 7 disables the button; a length of 8 enables it.
     */
    fun validateForm() {
        try {
            userValidation.validate(UserValidation.Field.Email, binding.emailEdittext.text.toString())
            binding.signInButton.isEnabled = binding.passwordEdittext.text.length > 7
        } catch (e: Exception) {
            binding.signInButton.isEnabled = false
        }
    }

    fun onClickForgotPassword(v: View) {
        startActivity(Intent(this, ForgotPasswordActivity::class.java))
    }

    fun onSignInButtonClick(v: View) {
        // Disabling the button first blocks a second submit while the request is loading.
        binding.signInButton.isEnabled = false
        binding.signInButton.startLoading()
        hideKeyboard(binding.root)
        setInputsFocusable(false)
        // The callback may run off the main thread. The button and form updates are posted, while
        // `setResult`, `startActivity` and `finish` run directly on the calling thread.
        val callback: (Result<Unit>) -> Unit = { result ->
            val error = result.exceptionOrNull()
            if (error == null) {
                // Success
                Handler(Looper.getMainLooper()).post {
                    binding.signInButton.loadingSuccessful()
                    validateForm()
                }
                setResult(Activity.RESULT_OK)
                startActivity(Intent(this, AccountActivity::class.java))
                finish()
            } else {
                Handler(Looper.getMainLooper()).post {
                    binding.signInButton.loadingFailed()
                    validateForm()
                    showError(error)
                    setInputsFocusable(true)
                }
            }
        }
        // When offline, the loading state is undone right away and no request is launched.
        if (!networkState.isConnected) {
            val message = getString(AccountsUiStrings.no_network_connection)
            showMessage(message)
            binding.signInButton.loadingFailed()
            validateForm()
            setInputsFocusable(true)
            return
        }

        // `lifecycleScope` cancels this work when the activity is destroyed. The field text is
        // read from the io dispatcher.
        lifecycleScope.launch(coroutineDispatchers.io) {
            val receipt = receiptProvider.getReceipts()

            // The outcome arrives only through `callback`, not as a return value.
            userRepository.loginAndRefreshUserData(binding.emailEdittext.text.toString(), binding.passwordEdittext.text.toString(), receipt, callback)
        }
    }
}
