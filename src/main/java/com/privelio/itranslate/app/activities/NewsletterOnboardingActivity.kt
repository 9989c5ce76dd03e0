/*
 * Shows a newsletter sign-up screen where the user enters an email and either subscribes or skips.
 * Subscribing, by button or by the keyboard's enter or done key, hands the field text to
 * NewsletterOnboardingViewModel and hides the keyboard. The delegate callbacks onSuccess and
 * onFailure then show a confirmation dialog that closes the activity on OK, or an error dialog
 * that leaves it open for another try. The activity registers itself as delegate in onCreate and
 * clears it in onDestroy. Showing the screen, skipping and subscribing are logged as Answers
 * custom events.
 */
package com.privelio.itranslate.app.activities

import android.app.AlertDialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import at.nk.tools.iTranslate.R

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.cynolor.appkit.viewModels.NewsletterOnboardingViewModel
import com.cynolor.appkit.viewModels.NewsletterOnboardingViewModelDelegate
import com.cynolor.subscriptionkit.user.UserRepository
import dagger.android.support.DaggerAppCompatActivity
import timber.log.Timber
import javax.inject.Inject

class NewsletterOnboardingActivity : DaggerAppCompatActivity(), NewsletterOnboardingViewModelDelegate {

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * lazy defers reading userRepository, which the component sets in super.onCreate.
     */
    private val viewModel by lazy { NewsletterOnboardingViewModel(application, userRepository, lifecycleScope) }
    private val stayInTouchTag = "stayintouch"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Records this activity's onCreate time for Firebase Performance app-start tracing, before
        // super runs.
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnCreateTime("com.privelio.itranslate.app.activities.NewsletterOnboardingActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newsletter_onboarding)

        // Reading viewModel here creates it, after super.onCreate has injected userRepository;
        // touching it earlier would hit an uninitialized lateinit.
        viewModel.delegate = this
        setupSubmitOnEnter()

        Answers.getInstance().logCustom(CustomEvent("Show Onboarding"))
    }

    override fun onDestroy() {
        // Dropping the delegate before destruction stops the view model from holding, or calling
        // back into, a destroyed activity.
        viewModel.delegate = null
        super.onDestroy()
    }

    // Submits the email when the keyboard's enter or done key is pressed
    private fun setupSubmitOnEnter() {
        // event is null for soft-keyboard actions, hence the safe call; returning false leaves the
        // action unconsumed so the default editor handling still runs.
        emailField()?.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, event ->
            if ((event?.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                // Passes null because no button view is involved.
                onClickSubscribe(null)
            }
            false
        })
    }

    // region Button Clicks

    fun onClickSkip(view: View?) {
        Answers.getInstance().logCustom(CustomEvent("Skip Onboarding (Skip)"))
        finish()
    }

    fun onClickSubscribe(view: View?) {
        // If the field is missing nothing is submitted; an empty field still submits an empty
        // string.
        emailField()?.text?.toString()?.let { email ->
            viewModel.submitEmail(email)
            hideKeyboard()
        }
    }

    // endregion

    // region Keyboard

    private fun hideKeyboard() {
        // If the service is not an InputMethodManager, the cast gives null and the keyboard stays
        // up.
        val imm = emailField()?.context?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(emailField()?.windowToken, 0)
    }

    // endregion

    // region Delegate

    override fun onSuccess(email: String) {
        Answers.getInstance().logCustom(CustomEvent("Subscribe Newsletter (Onboarding)"))
        // Any exception from building or showing the dialog is logged, not rethrown, and the
        // activity then stays open.
        try {
            // The entered email is filled into the message template; only the OK button finishes
            // the activity.
            AlertDialog.Builder(this).setTitle(R.string.StayInTouch)
                    .setMessage(String.format(getString(R.string.StayInTouchMessage), email))
                    .setNeutralButton(R.string.ok, { _, _ -> finish() })
                    .setIcon(R.drawable.info)
                    .show()
        }
        catch (ex: Exception) {
            Timber.e(ex, "NewsletterOnb sss")
        }
    }

    override fun onFailure() {
        // The OK button only dismisses the dialog, so the user stays on the screen and can submit
        // again.
        AlertDialog.Builder(this).setTitle(R.string.error)
                .setMessage(R.string.NetworkError)
                .setNeutralButton(R.string.ok, { _, _ -> })
                .setIcon(R.drawable.warning)
                .show()
    }

    override fun onStart() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnStartTime("com.privelio.itranslate.app.activities.NewsletterOnboardingActivity")
        super.onStart()
    }

    override fun onResume() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnResumeTime("com.privelio.itranslate.app.activities.NewsletterOnboardingActivity")
        super.onResume()
    }
    // endregion

    // region View References

    private fun emailField(): EditText? {
        // Looked up on every call rather than cached; returns null if the id is absent or the view
        // is not an EditText.
        return findViewById(R.id.emailText) as? EditText
    }

    // endregion
}
