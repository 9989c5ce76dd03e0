/*
 * Lists the triggers that can be attached to a tracked event, each wrapping one TrackingTrigger
 * built per entry with a fixed trackingId string. Every trackingId here is distinct, so a reverse
 * lookup by id finds at most one entry.
 */
package com.cynolor.appkit.tracking

import com.cynolor.foundationkit.tracking.TrackingTrigger

enum class TriggerSource(val trackable: TrackingTrigger) {
    LAUNCH_PAYWALL(trackable = TrackingTrigger(trackingId = "launch_paywall")),
    /**
     * Names and ids differ in several entries: this one reports "launch_48hours", LTO_LENSE
     * reports "lto_lens" and DISMISSED_PURCHASE_VIEW_X_TIMES reports "3times". Match on
     * trackable.trackingId, not name().
     */
    LAUNCH_FORTYEIGHTHOURS(trackable = TrackingTrigger(trackingId = "launch_48hours")),
    ONBOARDING(trackable = TrackingTrigger(trackingId = "onboarding")),
    SECOND_PHASE(trackable = TrackingTrigger(trackingId = "secondphase")),
    FORTYEIGHTHOURS(trackable = TrackingTrigger(trackingId = "48hours")),
    LTO_VOICE_MODE(trackable = TrackingTrigger(trackingId = "lto_voicemode")),
    LTO_LENSE(trackable = TrackingTrigger(trackingId = "lto_lens")),
    LTO_WEB(trackable = TrackingTrigger(trackingId = "lto_web")),
    VOICE_MODE(trackable = TrackingTrigger(trackingId = "voicemode")),
    VERB_CONJUGATION(trackable = TrackingTrigger(trackingId = "verbconjugation")),
    OFFLINE(trackable = TrackingTrigger(trackingId = "offline")),
    WEB(trackable = TrackingTrigger(trackingId = "web")),
    LENS(trackable = TrackingTrigger(trackingId = "lens")),
    DISMISSED_PURCHASE_VIEW_X_TIMES(trackable = TrackingTrigger(trackingId = "3times")),
    MANAGE_SUBSCRIPTIONS(trackable = TrackingTrigger(trackingId = "managesub")),
    YEARLY_URL(trackable = TrackingTrigger(trackingId = "yearlyurl")),
    URL(trackable = TrackingTrigger(trackingId = "url")),
    ADS(trackable = TrackingTrigger(trackingId = "ads")),
    DIALECT_PICKER(trackable = TrackingTrigger(trackingId = "dialectpicker")),
    SETTINGS(trackable = TrackingTrigger(trackingId = "settings")),
    SUBSCRIPTION_EXPIRED(trackable = TrackingTrigger(trackingId = "subscriptionexpired")),
    SUBSCRIPTION_PAUSED(trackable = TrackingTrigger(trackingId = "subscriptionpaused")),
    /**
     * This is the only upper-case id, so any case-sensitive comparison must use "DEFAULT" exactly.
     */
    DEFAULT(trackable = TrackingTrigger(trackingId = "DEFAULT")),
    ;

    companion object {
    }
}
