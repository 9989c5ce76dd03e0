/*
 * Holds the onboarding questionnaire state and the events the onboarding screen reacts to.
 * Selecting an item publishes copies of the shared shuffled list through items, and
 * submitQuestionnaire reads the chosen entry from that published list to store the submission and
 * report analytics. completeOnboarding marks onboarding as done, fires finishEvent and accepts
 * legal updates in the background. requestDismiss hands an optional callback to the activity. The
 * remaining methods forward to the rating policy, to remote config and to the analytics tracker.
 */
package com.privelio.itranslate.app.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import at.nk.tools.iTranslate.R
import com.dormevan.legal.Legal
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.analyticskit.analytics.AnalyticsValue
import com.cynolor.appkit.RemoteConfig
import com.cynolor.appkit.SingleLiveEvent
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Built through injection. analyticsTracker is public so the activity can pass it on to the rating
 * prompt.
 */
class QuestionnaireViewModel @Inject constructor(
    private val userSettings: UserSettings,
    val analyticsTracker: AnalyticsTracker2,
    private val ratingController: RatingPromptPolicy,
    private val legal: Legal
) : ViewModel() {

    private val wasOnboardingCompleted = userSettings.isOnboardingCompleted()

    data class QuestionnaireItem(
        val id: Int,
        val imageResource: Int,
        val textResource: Int,
        val isSelected: Boolean = false,
        val trackableName: String
    )

    /**
     * Initialized once per process, so the shuffled order is the same for every ViewModel instance
     * until the process restarts.
     */
    companion object {
        // The options are offered in random order.
        val items = listOf(
            QuestionnaireItem(
                id = 1,
                imageResource = R.drawable.ic_questionnaire_new_language,
                textResource = R.string.learn_a_new_language,
                trackableName = AnalyticsValue.LearnLanguage.value),
            QuestionnaireItem(
                id = 2,
                imageResource = R.drawable.ic_questionnaire_at_work,
                textResource = R.string.communicate_at_work,
                trackableName = AnalyticsValue.Work.value),
            QuestionnaireItem(
                id = 3,
                imageResource = R.drawable.ic_questionnaire_on_vacation,
                textResource = R.string.communicate_on_vacation,
                trackableName = AnalyticsValue.Vacation.value),
            QuestionnaireItem(
                id = 4,
                imageResource = R.drawable.ic_questionnaire_family_and_friends,
                textResource = R.string.communicate_with_friends_and_family,
                trackableName = AnalyticsValue.Family.value),
            QuestionnaireItem(
                id = 5,
                imageResource = R.drawable.ic_questionnaire_translations,
                textResource = R.string.check_my_own_translations,
                trackableName = AnalyticsValue.CheckTranslations.value),
            QuestionnaireItem(
                id = 6,
                imageResource = R.drawable.ic_questionnaire_work_trips,
                textResource = R.string.communicate_on_work_trips,
                trackableName = AnalyticsValue.WorkTrip.value),
            QuestionnaireItem(
                id = 7,
                imageResource = R.drawable.ic_questionnaire_other,
                textResource = R.string.other,
                trackableName = AnalyticsValue.Other.value)
        ).shuffled()
    }

    /**
     * Read once, when the ViewModel is created.
     */
    val onboardingVersion = RemoteConfig.onboardingAndroid
    /**
     * Holds no value until selectQuestionnaireItem runs.
     */
    private val questionnaireItems = MutableLiveData<List<QuestionnaireItem>>()

    val finishEvent = SingleLiveEvent<Unit>()
    val paywallEvent = SingleLiveEvent<Boolean>()
    /**
     * Carries an optional callback that the activity runs after its rating-prompt handling.
     */
    val dismissEvent = SingleLiveEvent<(() -> Unit)?>()

    val items: LiveData<List<QuestionnaireItem>>
        get() = questionnaireItems

    fun selectQuestionnaireItem(id: Int) {
        // Rebuilds from the companion list, whose entries are all unselected. The result therefore
        // marks only the item with the given id as selected and drops earlier picks, and an
        // unknown id yields a list with nothing selected.
        questionnaireItems.value = QuestionnaireViewModel.items.map {
            if (id == it.id) {
                val isSelected = !it.isSelected
                it.copy(isSelected = isSelected)
            } else {
                it.copy()
            }
        }
    }

    fun submitQuestionnaire() {
        userSettings.setQuestionnaireSubmitted(true)

        // If nothing is selected yet, or no list has been published, no choice is tracked, but the
        // submission is still stored and reported.
        val selectedItem = questionnaireItems.value?.firstOrNull { it.isSelected }
        selectedItem?.let {
            trackQuestionChosen(it.trackableName)
        }

        trackQuestionnaireSubmitted()
    }

    fun completeOnboarding(screenId: String) {
        trackOnboardingCompleted(screenId = screenId)
        userSettings.setOnboardingCompleted(true)
        // finishEvent closes the activity. acceptUpdates runs in GlobalScope, so it is not
        // cancelled when this ViewModel is cleared after finishing.
        finishEvent.dispatchValue(Unit)
        GlobalScope.launch {
            legal.acceptUpdates()
        }
    }

    fun requestDismiss(onDismiss: (() -> Unit)? = null) {
        dismissEvent.dispatchValue(onDismiss)
    }

    fun showPaywall() {
        paywallEvent.value = true
    }

    fun logRatingPrompt(rated: Boolean) {
        ratingController.logPromptEvent(didTapRate = rated)
    }

    fun isRatingEligible(): Boolean {
        return ratingController.shouldShowRatingPrompt(translationCount = 0)
    }

    fun isPaywallOnboarding(): Boolean {
        // True only when the remote-config trigger value equals the onboarding-paywall value. The
        // activity uses this to decide whether to show the rating prompt first.
        return RemoteConfig.ratingTriggerEvent == RemoteConfig.TriggerEvent.OnboardingPaywall.value
    }

    /**
     * The onboarding paywall was closed, bought through or not.
     */
    fun onProActivityResult() {
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingClosedOnboardingPaywall)
    }

    fun trackViewedQuestionnaire() {
        analyticsTracker.trackEvent(event = AnalyticsEvent.OnboardingViewedQuestionnaire)
    }

    private fun trackQuestionChosen(trackableName: String) {
        analyticsTracker.trackEventWithProperties(
            AnalyticsEvent.OnboardingTappedQuestionnaire,
            AnalyticsEventProperty(
                key = AnalyticsParam.QuestionChosen,
                value = trackableName
            )
        )
    }

    fun trackFirstOpen(screenId: String) {
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingFirstOpen)
    }

    fun trackWelcome() {
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingWelcome)
    }

    private fun trackOnboardingCompleted(screenId: String) {
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingCompletedOnboarding)
    }

    private fun trackQuestionnaireSubmitted() {
        analyticsTracker.trackEvent(AnalyticsEvent.OnboardingSubmittedQuestionnaire)
    }
}
