package com.brivirel.bigfoot.model.events

/**
 * Sealed class hierarchy for [OnboardingEvent] starts and [OnboardingEvent] end.
 *
 * @param flowName: Flow name.
 */
sealed class OnboardingFlow(
    private val flowName: String
) {

    /**
     * Onboarding start.
     *
     * @param onboardingName
     * @param screenId
     * @param source
     */
    data class Started(
        val onboardingName: String,
        val screenId: String,
        val source: String? = null
    ) : OnboardingFlow("started")

    /**
     * Onboarding finish.
     *
     * @param onboardingName
     * @param screenId
     * @param source
     */
    data class Finished(
        val onboardingName: String,
        val screenId: String,
        val source: String? = null
    ) : OnboardingFlow("finished")

    /**
     * OnboardingEvent uses this as its event name, "started" or "finished". In both subclasses,
     * source defaults to null when not given.
     */
    val name: String
        get() = flowName

}
