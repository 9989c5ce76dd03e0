/*
 * Runs the password-recovery screen. The reset button is enabled only while UserValidation accepts
 * the typed email, and pressing it calls UserRepository.recoverUser with that address. The
 * repository's success and failure callbacks are moved onto the main thread through
 * lifecycleScope. There they settle the button's loading state, recheck validity and show a result
 * dialog. userRepository and userValidation must be assigned before onCreate, because
 * updateButtonState runs there.
 */
package com.cynolor.accountsuikit.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cynolor.accountsuikit.LayoutRes
import com.cynolor.accountsuikit.StringRes
import com.cynolor.accountsuikit.databinding.ActivityForgotPasswordBinding
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.subscriptionkit.user.UserRepository
import com.cynolor.subscriptionkit.user.UserValidation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForgotPasswordActivity : ThemedActivity() {

    val binding: ActivityForgotPasswordBinding by lazy { DataBindingUtil.setContentView(this, LayoutRes.LAYOUT_FORGOT_PASSWORD) }

    lateinit var userRepository: UserRepository
    lateinit var userValidation: UserValidation

    override fun onCreate(savedInstanceState: Bundle?) {
        binding
        super.onCreate(savedInstanceState)
        // textWatcher is declared below but is initialized during construction, so it is already
        // set by the time onCreate runs.
        binding.emailEditText.addTextChangedListener(textWatcher)
        // Sets the initial enabled state, because the watcher only fires on later edits.
        updateButtonState()
    }

    fun resetPasswordButton(v: View) {
        // Disabled at once so that a second press cannot start another request while this one is
        // pending.
        binding.resetButton.isEnabled = false
        binding.resetButton.startLoading()

        userRepository.recoverUser(binding.emailEditText.text.toString(),
                onSuccess = {
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.resetButton.loadingSuccessful()
                        // Re-enables the button only if the current email still passes validation.
                        updateButtonState()

                        // Skips the dialog when the activity is already closing. The button state
                        // above is still updated either way.
                        if (isFinishing) return@launch

                        AlertDialog.Builder(this@ForgotPasswordActivity)
                                .setTitle(getString(StringRes.RECOVERY_SUCCESS_TITLE))
                                .setMessage(getString(StringRes.RECOVERY_SUCCESS_MESSAGE))
                                .setPositiveButton(StringRes.OK) { _, _ ->
                                    lifecycleScope.launch {
                                        // Waits one second after OK before closing. The coroutine
                                        // is cancelled if the activity is destroyed during the
                                        // wait.
                                        delay(1000)
                                        finish()
                                    }
                                }
                                .show()
                    }
                },

                onFailure = { error ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.resetButton.loadingFailed()
                        updateButtonState()

                        // An ApiException shows its own message, and any other failure shows the
                        // generic error string.
                        val errorMessage = when (error) {
                            is ApiException -> error.message
                            else -> getString(StringRes.GENERIC_ERROR_MESSAGE)
                        }

                        if (isFinishing) return@launch

                        AlertDialog.Builder(this@ForgotPasswordActivity)
                                .setTitle(getString(StringRes.ERROR_TITLE))
                                .setMessage(errorMessage)
                                .setPositiveButton(StringRes.OK, null)
                                .show()
                    }
                })
    }

    fun updateButtonState() {
        try {
            // validate signals an invalid email by throwing. Any exception, of whatever type,
            // disables the button.
            userValidation.validate(UserValidation.Field.Email, binding.emailEditText.text.toString())
            binding.resetButton.isEnabled = true
        } catch (e: Exception) {
            binding.resetButton.isEnabled = false
        }
    }

    /**
     * Only afterTextChanged acts, rechecking the button after every edit of the email field.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no-op
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun afterTextChanged(s: Editable) {
            updateButtonState()
        }
    }
}
