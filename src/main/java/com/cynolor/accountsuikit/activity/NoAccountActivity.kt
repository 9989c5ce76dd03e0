/*
 * Presents the screen shown when no account is signed in, offering Facebook login, email sign-in
 * and registration, plus a legal notice with linked terms and privacy policy. onCreate inflates
 * the binding, builds the legal text and registers a Facebook callback. On success, that callback
 * fetches store receipts on a background dispatcher and passes them to UserRepository along with
 * the Facebook access token. The callbackManager receives Facebook results only because
 * onActivityResult forwards every result to it. Every exit path goes through finishWithResult and
 * reports RESULT_OK: a completed login, a successful child activity, close, back or home.
 */
package com.cynolor.accountsuikit.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.util.Linkify
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.cynolor.accountsuikit.LayoutResources
import com.cynolor.accountsuikit.StringResources
import com.cynolor.accountsuikit.databinding.NoAccountBinding
import com.cynolor.accountsuikit.util.RequestCodes
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.subscriptionkit.authentication.TokenRequestData
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.ReceiptProvider
import com.cynolor.subscriptionkit.user.UserRepository
import g.f.store.CoroutineDispatchers
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch

class NoAccountActivity : ThemedActivity() {

    /**
     * These are read only inside the Facebook success callback, so they must be injected before a
     * login result can arrive.
     */
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var purchaseService: PurchaseCoordinator
    @Inject lateinit var coroutineDispatchers: CoroutineDispatchers
    @Inject lateinit var receiptProvider: ReceiptProvider

    private var source: String? = null

    /**
     * Lazy: the first read inflates the layout and installs it as the activity's content view
     * through DataBindingUtil, and later reads return the same binding.
     */
    private val binding: NoAccountBinding by lazy {
        DataBindingUtil.setContentView<NoAccountBinding>(this, LayoutResources.activity_no_account)
    }

    /**
     * One manager is shared by the login button's callback and onActivityResult; the callback only
     * fires once results are forwarded there.
     */
    private val callbackManager = CallbackManager.Factory.create()

    @SuppressLint("SetTextI18n")
    private fun setupLegalText() {
        // The full sentence is built first so that the link patterns below can find the terms and
        // privacy phrases inside it.
        binding.legalDescriptionTextview.text = getString(StringResources.signing_in_you_agree_to_our) + " " +
                getString(StringResources.terms_of_service) + " " +
                getString(StringResources.and_read_and_understood_our) + " " +
                getString(StringResources.privacy_policy) + "."
        // The pattern is the localized phrase itself, so only text identical to terms_of_service
        // becomes a link.
        val termsPattern = Pattern.compile(getString(StringResources.terms_of_service))
        // With an empty scheme, the transform filter's return value alone becomes the link target,
        // so every match points to the terms URL whatever the matched text.
        Linkify.addLinks(binding.legalDescriptionTextview, termsPattern, "", TermsMatchFilter) { _, _ ->
          getString(StringResources.terms_of_service_url)
        }
        val privacyPattern = Pattern.compile(getString(StringResources.privacy_policy))
        // The same mechanism links the privacy policy phrase to privacy_policy_url.
        Linkify.addLinks(binding.legalDescriptionTextview, privacyPattern, "", PrivacyPolicyMatchFilter) { _, _ ->
          getString(StringResources.privacy_policy_url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Accessing the binding sets the content view
        binding
        this.setupLegalText()

        source = intent.getStringExtra(RequestCodes.sourceExtra)
        // Only the exact extra value "onboarding" reveals the skip text; a missing extra leaves
        // source null and the layout's visibility unchanged.
        if (source == "onboarding") binding.skipThisStepTextview.visibility = View.VISIBLE

        val button = binding.facebookLoginButton
        // The callback closures capture and change this flag; it lets only one login request
        // start, and the failure path sets it back.
        var firstCall = true
        // The token later sent to the repository is requested with these two read permissions.
        button.setReadPermissions(listOf("public_profile", "email"))
        button.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // Run in UI thread
                Handler(Looper.getMainLooper()).post {
                    binding.facebookLoginButton.setVisibility(View.GONE)
                    binding.facebookLoginLoadingbutton.setVisibility(View.VISIBLE)
                    binding.registerButton.setVisibility(View.GONE)
                    binding.loginButton.setVisibility(View.GONE)
                    binding.facebookLoginLoadingbutton.setEnabled(false)
                    binding.facebookLoginLoadingbutton.startLoading()
                    binding.loginButton.setEnabled(false)
                    binding.registerButton.setEnabled(false)
                }

                // Receives the outcome of loginAndRefreshUserData: success opens AccountActivity
                // and closes this screen with RESULT_OK, while failure restores the buttons and
                // shows an error.
                val onCompletion: (Result<Unit>) -> Unit = { result ->
                    result.exceptionOrNull().let { e ->
                        if (e == null) {
                            setResult(Activity.RESULT_OK)
                            val i = Intent(this@NoAccountActivity, AccountActivity::class.java)
                            startActivity(i)
                            finishWithResult()
                        } else {
                            // Re-arms the gate so that a later Facebook success can start a new
                            // login attempt.
                            firstCall = true
                            Handler(Looper.getMainLooper()).post {
                                val context = this@NoAccountActivity
                                // Skips the dialog and button reset when the activity is already
                                // closing, so no dialog is attached to a window that is going
                                // away.
                                if (!context.isFinishing) {
                                    var message: String
                                    val errorCode = (e as? ApiException)?.code

                                    // Code 2412 gets a dedicated message, and a non-ApiException
                                    // (code null) is logged and gets the generic message. Any
                                    // other code is inserted into the template; for example, code
                                    // 500 yields error_with_code_message filled with "500".
                                    when (errorCode) {
                                        2412 -> {
                                            message = context.getString(StringResources.error_code_2412_message)
                                        }
                                        null -> {
                                            timber.log.Timber.e(e)
                                            message = context.getString(StringResources.generic_error_message)
                                        }
                                        else -> {
                                            message = context.getString(StringResources.error_with_code_message, errorCode.toString())
                                        }
                                    }

                                    val alert = AlertDialog.Builder(context)
                                    alert.setTitle(context.getString(StringResources.error_dialog_title))
                                    alert.setMessage(message)
                                    alert.setPositiveButton(StringResources.dialog_confirm_button, null)
                                    // Not cancelable, so only the confirm button, which has no
                                    // listener, dismisses it.
                                    alert.setCancelable(false)
                                    alert.show()

                                    // Undoes the loading state from onSuccess so the user can try
                                    // again or pick another method.
                                    binding.facebookLoginButton.setVisibility(View.VISIBLE)
                                    binding.facebookLoginLoadingbutton.setVisibility(View.GONE)
                                    binding.registerButton.setVisibility(View.VISIBLE)
                                    binding.loginButton.setVisibility(View.VISIBLE)
                                    binding.facebookLoginLoadingbutton.reset()
                                    binding.loginButton.setEnabled(true)
                                    binding.registerButton.setEnabled(true)
                                }
                            }

                            // Logging out of Facebook after a failed login means the next button
                            // tap starts a fresh Facebook login instead of reusing the token.
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut()
                            }
                        }
                    }
                }

                // Only the first success callback starts a login; a repeated one is logged.
                if (firstCall) {
                    firstCall = false
                    // Tied to lifecycleScope, so the receipt fetch and login request are cancelled
                    // if the activity is destroyed first.
                    lifecycleScope.launch(coroutineDispatchers.background) {
                        val receipt = receiptProvider.getReceipts()
                        userRepository.loginAndRefreshUserData(
                            TokenRequestData.LoginService.FACEBOOK,
                            result.accessToken.token, receipt, onCompletion
                        )
                    }
                } else {
                    val e = RuntimeException("Facebook Login called Success a second time!")
                    timber.log.Timber.e(e)
                }

            }

            // Cancelling leaves the screen as it is, since nothing changes before onSuccess.
            override fun onCancel() {}

            // Errors are only logged, and the UI stays in its idle state.
            override fun onError(exception: FacebookException) {
                timber.log.Timber.e(exception)
            }
        })
    }

    /**
     * Returns the launching intent as data with RESULT_OK, so callers see OK from close, back and
     * home as well as from a completed login.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun closeButton(v: View) {
        finishWithResult()
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * Home finishes with OK; the item is still passed to super, and its return value is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finishWithResult()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The result from this and from registration is handled in onActivityResult under their
     * request codes.
     */
    fun onSignInButtonClick(v: View) {
        val intent = Intent(this, SignInActivity::class.java)
        startActivityForResult(intent, RequestCodes.signInRequestCode)
    }

    fun onClickRegisterButton(v: View) {
        val intent = Intent(this, CreateAccountActivity::class.java)
        startActivityForResult(intent, RequestCodes.createAccountRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val requestCodes = RequestCodes
        // A successful sign-in or registration closes this screen with OK; other results,
        // including cancellations, keep it open.
        if ((requestCode == requestCodes.signInRequestCode || requestCode == requestCodes.createAccountRequestCode) && resultCode == RESULT_OK) {
            finishWithResult()
        }
        super.onActivityResult(requestCode, resultCode, data)
        // This forwarding is what lets the Facebook login button deliver its result to the
        // registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object
}
