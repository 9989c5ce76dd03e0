/*
 * Holds the onboarding e-mail step's state and analytics. Text edits only update the email
 * LiveData. updateEmail also logs the entered event and hands the address to sendToNewsletter,
 * whose result is posted to submitSuccess or submitError. The emailRequired and signupMode flags
 * are plain fields that the screen sets, and signupMode is read only when onSubmitSucceeded logs
 * the submitted event.
 */
package com.privelio.itranslate.app.onboarding

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.subscriptionkit.user.UserRepository
import com.privelio.itranslate.app.onboarding.model.EmailCaptureError
import com.privelio.itranslate.app.onboarding.model.sendToNewsletter
import javax.inject.Inject

/**
 * The onboarding's e-mail step: keeps the typed address, sends it to the newsletter and reports
 * success or why it failed.
 */
class EmailCollectionViewModel @Inject constructor(
    private val app: Application,
    private val analyticsTracker: AnalyticsTracker2,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts as an empty string, so observers see "" before any input arrives.
     */
    private val email = MutableLiveData("")
    private val submitSuccess = SingleLiveEvent<Unit>()
    private val submitError = SingleLiveEvent<EmailCaptureError>()

    private var emailRequired = false
    private var signupMode = false

    /**
     * Logs the viewed event once for each ViewModel instance.
     */
    init {
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingViewedEmailPrompt)
    }

    fun emailLiveData(): LiveData<String> = email

    fun submitSuccess(): LiveData<Unit> = submitSuccess

    fun submitError(): LiveData<EmailCaptureError> = submitError

    fun isEmailRequired(): Boolean = emailRequired

    /**
     * Every call logs the skipped event, whether required is true or false.
     */
    fun setEmailRequired(required: Boolean) {
        emailRequired = required
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingSkippedEmailPrompt)
    }

    fun setSignupMode(signup: Boolean) {
        signupMode = signup
    }

    fun onEmailInputChanged(input: String) {
        email.value = input
    }

    /**
     * Posts the address to the newsletter once it is well formed and the device is online; the answer
     * arrives on the main thread through submitSuccess or submitError.
     */
    fun updateEmail(input: String) {
        email.value = input
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingEnteredEmailPrompt)
        // An invalid address or a missing connection is reported before this call returns; only
        // the request itself runs in viewModelScope.
        sendToNewsletter(app, userRepository, viewModelScope, input) { error ->
            if (error == null) submitSuccess.value = Unit else submitError.value = error
        }
    }

    fun onSubmitSucceeded() {
        // Uses signupMode as it stands at this moment, which is false unless setSignupMode ran
        // first.
        analyticsTracker.trackEventWithProperties(
            AnalyticsEvent.OnboardingSubmittedEmailPrompt,
            AnalyticsEventProperty(key = AnalyticsParam.EmailMarketing, value = signupMode)
        )
    }

    fun trackScreen(screenName: String) {
        analyticsTracker.trackEventWithProperties(
            AnalyticsEvent.OnboardingCompletedEmailPrompt,
            AnalyticsEventProperty(key = AnalyticsParam.ScreenId, value = screenName)
        )
    }

    /**
     * After this, isEmailRequired returns false until setEmailRequired(true) is called again.
     */
    fun onEmailSubmitted() {
        emailRequired = false
    }
}
