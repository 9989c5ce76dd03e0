/*
 * Enumerates feature identifiers, each wrapping a fixed lowercase string in an IdTrackable.
 */
package com.cynolor.appkit.trackingevents

import com.cynolor.foundationkit.tracking.IdTrackable

enum class FeatureTrackable(val trackable: IdTrackable) {
    ONBOARDING(IdTrackable("onboarding")),
    SECOND_PHASE(IdTrackable("secondphase")),
    FORTYEIGHTHOURS(IdTrackable("48hours")),
    VOICE_MODE(IdTrackable("voicemode")),
    VERB_CONJUGATION(IdTrackable("verbconjugation")),
    OFFLINE(IdTrackable("offline")),
    WEB(IdTrackable("web")),
    LENS(IdTrackable("lens")),
    DISMISSED_PURCHASE_VIEW_X_TIMES(IdTrackable("3times")),
    MANAGE_SUBSCRIPTIONS(IdTrackable("managesub")),
    YEARLY_URL(IdTrackable("yearlyurl")),
    URL(IdTrackable("url")),
    ADS(IdTrackable("ads")),
    DIALECT_PICKER(IdTrackable("dialectpicker")),
    SETTINGS(IdTrackable("settings")),
    SUBSCRIPTION_EXPIRED(IdTrackable("subscriptionexpired")),
    SUBSCRIPTION_PAUSED(IdTrackable("subscriptionpaused"));

    /**
     * An empty companion object still gives a receiver for extension functions declared on
     * FeatureTrackable.Companion.
     */
    companion object
}
