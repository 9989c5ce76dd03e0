/*
 * Categories of BigFootEvent. Every value except CUSTOM goes, lowercased, into the "bf_" prefix of
 * an event's unique name.
 */
package com.brivirel.bigfoot.model.events

enum class BigFootEventType {

    CUSTOM,
    SESSION,
    CHANGE_CONTEXT,
    CHANGE_PROPERTY,
    EXPERIMENT,
    ATTRIBUTION,

    // offers
    OFFER_SCREEN,
    REACTIVATION_SCREEN,
    PURCHASE,
    BILLING,

    INTERNET_CONNECTION,
    GDPR_CONSENT,
    ADS,
    PERMISSION,
    MARKETING,
    AUTH,
    ONBOARDING,
    EMAIL,
    SCREEN,

}
