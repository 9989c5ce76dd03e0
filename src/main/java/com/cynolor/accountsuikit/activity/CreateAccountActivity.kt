/*
 * Runs a sign-up form with user name, email and password fields, checking each field as it is
 * typed to set an icon beside it and to enable the submit button only when all three pass. Text
 * watchers drive the per-field icon updates and the button state, and the Done action on the
 * password field reuses the button's click handler. Submitting locks the form, checks
 * connectivity, loads receipts on a background dispatcher and passes them with the field texts to
 * createAndLoginUser, along with a callback. On success it sets RESULT_OK, opens AccountActivity
 * and finishes; on failure the main thread restores the button and fields and shows an error
 * dialog.
 */
package com.cynolor.accountsuikit.activity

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
import com.cynolor.accountsuikit.R
import com.cynolor.accountsuikit.databinding.ActivityCreateAccountBinding
import com.cynolor.accountsuikit.extension.hideKeyboard
import com.cynolor.accountsuikit.extension.onDone
import com.cynolor.appkit.extensions.getTermsUrl
import com.cynolor.appkit.network.NetworkState
import com.cynolor.appkit.theming.ThemedActivity
import g.f.store.CoroutineDispatchers
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.ReceiptProvider
import com.cynolor.subscriptionkit.user.User
import com.cynolor.subscriptionkit.user.UserRepository
import com.cynolor.subscriptionkit.user.UserValidation
import kotlinx.coroutines.launch
import timber.itranslate.b_2
import java.util.regex.Matcher
import java.util.regex.Pattern

class CreateAccountActivity : ThemedActivity() {

    /**
     * Dependencies are lateinit and are not assigned in this class, so each must be set from
     * outside before the code below reads it.
     */
    lateinit var userRepository: UserRepository

    lateinit var purchaseCoordinator: PurchaseCoordinator

    lateinit var networkState: NetworkState

    lateinit var coroutineDispatchers: CoroutineDispatchers

    lateinit var receiptProvider: ReceiptProvider

    lateinit var userValidation: UserValidation

    /**
     * The first access inflates the layout and installs it as the content view, so whichever
     * method touches binding first does the inflation.
     */
    val binding: ActivityCreateAccountBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_create_account)
    }

    /**
     * Each watcher acts only after the text has changed: it refreshes its own field's icon, then
     * re-checks all three fields for the button; the before/on callbacks do nothing.
     */
    private val nameWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            updateUserNameIcon()
            updateSubmitButtonState()
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }
    private val emailWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            updateEmailIcon()
            updateSubmitButtonState()
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }
    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            updatePasswordIcon()
            updateSubmitButtonState()
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Joins the four strings with spaces and a final period, then links the two link phrases
     * inside that sentence.
     */
    private fun setupLegalText() {
        binding.legalDescriptionTextview.text = "${getString(
            R.string.legal_description_start)} ${getString(R.string.legal_description_first_link)} ${getString(
            R.string.legal_description_middle)} ${getString(R.string.legal_description_second_link)}."

        // Turn both link texts into links pointing to their URLs
        Linkify.addLinks(
            binding.legalDescriptionTextview,
            Pattern.compile(getString(R.string.legal_description_first_link)), "",
            { _: CharSequence?, _: Int, _: Int -> true },
            { _: Matcher?, _: String? -> getTermsUrl() })

        // The link phrase is compiled as a regex, so regex metacharacters in that string would
        // change what it matches; the match filter accepts every hit and the transform ignores the
        // match and returns a fixed URL, taken here from a string resource rather than
        // getTermsUrl.
        Linkify.addLinks(
            binding.legalDescriptionTextview,
            Pattern.compile(getString(R.string.legal_description_second_link)), "",
            { _: CharSequence?, _: Int, _: Int -> true },
            { _: Matcher?, _: String? -> getString(
                R.string.legal_description_second_link_url) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Touching binding forces the lazy inflation and setContentView before super.onCreate
        // runs.
        binding

        super.onCreate(savedInstanceState)

        setupLegalText()

        // Set up text view listeners
        binding.userNameEdittext.addTextChangedListener(nameWatcher)
        binding.emailEdittext.addTextChangedListener(emailWatcher)
        binding.passwordEdittext.addTextChangedListener(passwordWatcher)

        // Enable the submit button only if all field values are valid.
        updateSubmitButtonState()

        // After configuring the Activity, set focus on the EditText field for the user to start typing immediately
        binding.userNameEdittext.requestFocus()

        // Submitting from the keyboard is ignored unless the button is enabled, that is, unless
        // all three fields validated.
        binding.passwordEdittext.onDone {
            if (binding.createAccountButton.isEnabled) {
                onClickCreateAccountButton(binding.createAccountButton)
            }
        }
    }

    /**
     * Posting to the main looper puts dialog creation on the UI thread whatever thread the caller
     * is on; the dialog appears on a later loop turn.
     */
    private fun postDialogMessage(message: String) {
        Handler(Looper.getMainLooper()).post {
            showAlertDialog(this@CreateAccountActivity, message)
        }
    }

    private fun showSignupError(error: Throwable) {
        // Once the Activity is finishing or destroyed (recreated), no dialog is queued for it.
        if (isFinishing || isDestroyed) return
        // Only an ApiException carries a code; any other Throwable gives null here.
        val errorCode = (error as? ApiException)?.code
        Handler(Looper.getMainLooper()).post {
            // Example: code 2409 gives the conflict text, code 500 gives the with-code text filled
            // with "500", and a non-API error is passed to b_2.d and then gets the generic text.
            val message = when (errorCode) {
                2409 -> getString(
                    R.string.create_account_error_conflict)
                null -> {
                    b_2.d(error)
                    getString(R.string.create_account_error_generic)
                }
                else -> getString(
                    R.string.create_account_error_with_code, errorCode.toString())
            }
            // The message goes through another main-looper post, so the dialog shows two loop
            // turns after this method returns.
            postDialogMessage(message)
        }
    }

    private fun showAlertDialog(activity: CreateAccountActivity, message: String) {
        // A positive button with a null listener just closes the dialog; the title is fixed and
        // only the message varies.
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(
                R.string.create_account_dialog_title))
            .setMessage(message)
            .setPositiveButton(
                R.string.dialog_positive_button,
                null
            )
            .show()
    }

    private fun setFieldsFocusable(focusable: Boolean) {
        if (focusable) {
            binding.userNameEdittext.isFocusableInTouchMode = true
            binding.emailEdittext.isFocusableInTouchMode = true
            binding.passwordEdittext.isFocusableInTouchMode = true
        } else if (!focusable) {
            binding.userNameEdittext.isFocusable = focusable
            binding.emailEdittext.isFocusable = focusable
            binding.passwordEdittext.isFocusable = focusable
        }
    }

    /**
     * validate signals an invalid value by throwing, and any exception disables the button. Checks
     * run name, email, password and stop at the first failure; for example, a valid name and email
     * with an empty password fail on the third call and leave the button disabled.
     */
    fun updateSubmitButtonState() {
        try {
            userValidation.validate(UserValidation.Field.UserName, binding.userNameEdittext.text.toString())
            userValidation.validate(UserValidation.Field.Email, binding.emailEdittext.text.toString())
            userValidation.validate(UserValidation.Field.Password, binding.passwordEdittext.text.toString())
            binding.createAccountButton.isEnabled = true
        } catch (e: Exception) {
            binding.createAccountButton.isEnabled = false
        }
    }

    /**
     * A valid or invalid icon goes at the end position (third argument); the zeros leave the other
     * three positions without a drawable.
     */
    fun updateEmailIcon() {
        try {
            userValidation.validate(UserValidation.Field.Email, binding.emailEdittext.text.toString())
            binding.emailEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_field_valid, 0)
        } catch (e: Exception) {
            binding.emailEdittext.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_field_invalid,
                0
            )
        }
    }

    fun updateUserNameIcon() {
        try {
            userValidation.validate(UserValidation.Field.UserName, binding.userNameEdittext.text.toString())
            binding.userNameEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_field_valid, 0)
        } catch (e: Exception) {
            binding.userNameEdittext.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_field_invalid,
                0
            )
        }
    }

    fun updatePasswordIcon() {
        try {
            userValidation.validate(UserValidation.Field.Password, binding.passwordEdittext.text.toString())
            binding.passwordEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_field_valid, 0)
        } catch (e: Exception) {
            binding.passwordEdittext.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_field_invalid,
                0
            )
        }
    }

    /**
     * Disabling the button first stops further taps from starting a second request while this one
     * is in progress.
     */
    fun onClickCreateAccountButton(v: View) {
        binding.createAccountButton.isEnabled = false
        binding.createAccountButton.startLoading()
        // Dismiss keyboard during processing
        hideKeyboard(binding.root)

        // Not focusable while processing
        setFieldsFocusable(false)

        // Local function handed to the repository as a function reference; its UI updates are
        // posted to the main looper so they do not depend on the thread that runs the callback.
        fun createAccountCallback(result: Result<User>) {
            result.onSuccess {
                // Remove progress indication
                Handler(Looper.getMainLooper()).post {
                    binding.createAccountButton.loadingSuccessful()
                    updateSubmitButtonState() // Reevaluate enabled-ness
                }

                // The result and the navigation to AccountActivity run directly in the callback,
                // not inside the posted block.
                setResult(RESULT_OK)

                // Show the user's account details after creating an account.
                val intent = Intent(this@CreateAccountActivity, AccountActivity::class.java)
                startActivity(intent)
                this@CreateAccountActivity.finish()
            }.onFailure { error ->
                Handler(Looper.getMainLooper()).post {
                    // Remove progress indication
                    binding.createAccountButton.loadingFailed()
                    updateSubmitButtonState() // Reevaluate enabled-ness

                    showSignupError(error)
                    // Allow the user to modify the data and retry, if possible
                    setFieldsFocusable(true)
                }
            }
        }

        // Offline, the repository is never called and no coroutine is started.
        if (networkState.isConnected) {
            // Get the receipts after checking for network availability.
            lifecycleScope.launch(coroutineDispatchers.background) {
                // getReceipts runs on the background dispatcher, because the coroutine is launched
                // there, and finishes before the account request is made.
                val receipts = receiptProvider.getReceipts()
                // The field texts are read when this line runs, so they reflect the form at the
                // moment the receipts arrive.
                userRepository.createAndLoginUser(
                    binding.userNameEdittext.text.toString(),
                    binding.emailEdittext.text.toString(),
                    binding.passwordEdittext.text.toString(),
                    false,
                    receipts,
                    ::createAccountCallback
                )
            }
        } else {
            // This branch is already on the main thread (inside the click handler), so the button
            // is reset directly while only the dialog is posted.
            postDialogMessage(getString(R.string.network_unavailable))
            // Remove progress indication
            binding.createAccountButton.loadingFailed()
            // The field texts are unchanged, so this normally re-enables the button and the user
            // can retry.
            updateSubmitButtonState() // Reevaluate enabled-ness

            setFieldsFocusable(true)
        }
    }
}
