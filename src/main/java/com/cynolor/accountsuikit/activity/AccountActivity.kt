/*
 * Shows the signed-in account screen, binding a DeleteAccountViewModel to the layout and showing
 * the profile picture it publishes. On creation it asks UserRepository to refresh the user, and a
 * ForcedLogoutException leads to an error dialog that closes the screen. Sign-out clears the
 * Facebook session and the sign-in view's access before logging out of the repository.
 */
package com.cynolor.accountsuikit.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.cynolor.accountsuikit.R
import com.cynolor.accountsuikit.databinding.AccountBinding
import com.cynolor.accountsuikit.viewmodel.DeleteAccountViewModel
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.subscriptionkit.user.ForcedLogoutException
import com.cynolor.subscriptionkit.user.UserRepository
import com.safedk.android.utils.Logger

class AccountActivity : ThemedActivity() {

    /**
     * Not assigned here; reading it before assignment throws, so it must be set before onCreate
     * runs.
     */
    lateinit var userRepository: UserRepository

    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The first read inflates the layout and makes it the content view; later reads return that
     * same binding.
     */
    val binding: AccountBinding by lazy { DataBindingUtil.setContentView<AccountBinding>(this, R.layout.activity_account) }

    val viewModel: DeleteAccountViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[DeleteAccountViewModel::class.java]
    }

    /**
     * A RESULT_OK from the profile screen closes this screen too; any other result leaves it open.
     */
    private val profileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null) {
                if (result.resultCode == RESULT_OK) {
                    finish()
                }
            }
        }

    fun onClickSignOut(v: View) {

        // sign out facebook
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }

        binding.signInView.revokeAccess()

        // sign out of the account
        if (userRepository.logout()) {
            safedkStartActivity(this, Intent(this, NoAccountActivity::class.java))
            finish()
        }
    }

    fun onClickYourProfile(v: View) {
        val intent = Intent(this, YourProfileActivity::class.java)
        profileLauncher.launch(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces the lazy binding, so the content view is set before super.onCreate runs.
        binding // init
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // A null bitmap shows the placeholder drawable instead.
        viewModel.profilePicture.observe(this@AccountActivity, Observer { bitmap: Bitmap? ->
            if (bitmap == null) {
                binding.profileImage.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.profile_placeholder))
            } else {
                binding.profileImage.setImageBitmap(bitmap)
            }
        })

        userRepository.refreshUser { result ->
            val exception = result.exceptionOrNull()

            // Show an error dialog if the user was forcibly logged out.
            (exception as? ForcedLogoutException)?.let { e ->
                var message = getString(R.string.logged_out_because_of_other_login)

                (e.cause as? ApiException)?.let { apiException ->
                    if (apiException.code == 2412) {
                        message += "\n\n"
                        message += getString(R.string.please_login_anonymous)
                    }
                }

                // Posting to the main looper builds the dialog on the UI thread, whatever thread
                // delivers the refresh result.
                Handler(Looper.getMainLooper()).post {
                    // Not over a screen that is closing or was destroyed (recreated) before the answer came.
                    if (isFinishing || isDestroyed) return@post
                    AlertDialog.Builder(this@AccountActivity)
                        .setTitle(getString(R.string.error))
                        .setMessage(message)
                        .setPositiveButton(R.string.ok) { _, _ -> finish() }
                        .setCancelable(false)
                        .show()
                }
            }
        }
    }

    companion object {

        /**
         * Logs a fixed line, then starts the intent; a null intent is skipped without error.
         */
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V"); if (intent == null) return; context.startActivity(intent);}
    }
}
