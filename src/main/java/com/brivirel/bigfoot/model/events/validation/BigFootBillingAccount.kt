package com.brivirel.bigfoot.model.events.validation

data class BigFootBillingAccount(
    /**
     * Account identifier. Like customer id, subscriber id, etc.
     */
    val id: String,

    /**
     * Type of billing primarily used by this account.
     */
    val billingType: String,

    /**
     * Application that the user logged in to create an account.
     */
    val sourceApp: String?
) {

    /**
     * Nests info() under billingType, giving {billingType: {id, source_app}}.
     */
    fun params(): Map<String, Any> = info().let { mapOf(billingType to it) }

    /**
     * source_app is kept even when null.
     */
    fun info(): Map<String, String?> = mapOf(
        "id" to id,
        "source_app" to sourceApp
    )

    companion object
}
