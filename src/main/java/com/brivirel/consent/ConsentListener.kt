/*
 * Consent callbacks that all default to no-ops, so an implementer overrides only the events it
 * needs.
 */
package com.brivirel.consent

interface ConsentListener {

    fun onConsentChanged() = Unit

    fun onShow() = Unit

    fun onDismiss() = Unit

    fun onInitialized() = Unit

    fun onError(exception: ConsentException) = Unit
}
