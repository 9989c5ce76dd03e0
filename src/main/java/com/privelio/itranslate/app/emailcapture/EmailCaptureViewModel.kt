/*
 * load fills email from the preferences, onEmailTextChanged keeps it in step with typing, and
 * submitEmail hands the address to sendToNewsletter. Its callback sets exactly one of
 * emailSubmitted or submitError. finish is set only by onEmailSubmitted or onDismissed, each after
 * tracking its own analytics event.
 */
package com.privelio.itranslate.app.emailcapture

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.subscriptionkit.user.UserRepository
import com.privelio.itranslate.app.onboarding.model.EmailCaptureError
import com.privelio.itranslate.app.onboarding.model.sendToNewsletter
import javax.inject.Inject

/**
 * The stand-alone e-mail capture screen: sends the typed address to the newsletter, then closes.
 */
class EmailCaptureViewModel @Inject constructor(
    private val app: Application,
    private val analyticsTracker: AnalyticsTracker2,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts as "" so the value is never null, even before load runs.
     */
    private val email = MutableLiveData("")
    private val emailSubmitted = SingleLiveEvent<Unit>()
    private val submitError = SingleLiveEvent<EmailCaptureError>()
    private val finish = SingleLiveEvent<Unit>()

    fun getEmail(): LiveData<String> = email

    fun getEmailSubmitted(): LiveData<Unit> = emailSubmitted

    fun getSubmitError(): LiveData<EmailCaptureError> = submitError

    fun finishEvent(): LiveData<Unit> = finish

    /**
     * Prefills the address the newsletter last answered for on this device, if any.
     */
    fun load() {
        val prefs = app.getSharedPreferences("at.nk.tools.iTranslate_preferences", Application.MODE_PRIVATE)
        // A missing preference becomes "", not null, in line with the initial value.
        email.value = prefs.getString("settings_newsletter_email", null) ?: ""
    }

    fun onScreenShown() {
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingViewedEmailPrompt)
    }

    fun onEmailTextChanged(input: String) {
        email.value = input
    }

    fun submitEmail(input: String) {
        // Stored before sending, so the kept value matches the address actually submitted.
        email.value = input
        // A null error in the callback means success; any other value goes to submitError instead.
        sendToNewsletter(app, userRepository, viewModelScope, input) { error ->
            if (error == null) emailSubmitted.value = Unit else submitError.value = error
        }
    }

    fun onEmailSubmitted() {
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingSubmittedEmailPrompt)
        finish.value = Unit
    }

    fun onDismissed() {
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingSkippedEmailPrompt)
        // Dismissal closes the screen through the same finish event as submission, tracked as
        // skipped.
        finish.value = Unit
    }
}
