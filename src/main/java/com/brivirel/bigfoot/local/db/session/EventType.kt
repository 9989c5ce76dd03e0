/*
 * Enumerates event categories, each paired with the string code stored in the database. A new
 * value needs a matching TYPE_ constant and a branch in toEventType. Without them it is written
 * correctly but read back as CUSTOM.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.annotation.Keep

@Keep
enum class EventType(val type: String) {
    CUSTOM(TYPE_CUSTOM),
    SESSION(TYPE_SESSION),
    CHANGE_CONTEXT(TYPE_CHANGE_CONTEXT),
    CHANGE_PROPERTY(TYPE_CHANGE_PROPERTY),
    EXPERIMENT(TYPE_EXPERIMENT),
    ATTRIBUTION(TYPE_ATTRIBUTION),
    OFFER_SCREEN(TYPE_OFFER_SCREEN),
    REACTIVATION_SCREEN(TYPE_REACTIVATION_SCREEN),
    PURCHASE(TYPE_PURCHASE),
    BILLING(TYPE_BILLING),
    ADS(TYPE_ADS),
    INTERNET_CONNECTION(TYPE_INTERNET_CONNECTION),
    GDPR_CONSENT(TYPE_GDPR_CONSENT),
    PERMISSION(TYPE_PERMISSION),
    MARKETING(TYPE_MARKETING),
    AUTH(TYPE_AUTH),
    ONBOARDING(TYPE_ONBOARDING),
    SCREEN(TYPE_SCREEN),
    EMAIL(TYPE_EMAIL)
}
