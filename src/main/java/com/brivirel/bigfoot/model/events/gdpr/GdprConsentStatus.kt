/*
 * Three consent states GdprConsentChangedEvent records under its "consent" field.
 */
package com.brivirel.bigfoot.model.events.gdpr

enum class GdprConsentStatus {
    GRANTED,
    DENIED,
    UNDEFINED
}
