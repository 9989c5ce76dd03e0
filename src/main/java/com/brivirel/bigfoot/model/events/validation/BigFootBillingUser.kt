/*
 * Builds a "processors" map of account info keyed by billing type, or null when no account has a
 * usable id.
 */
package com.brivirel.bigfoot.model.events.validation

data class BigFootBillingUser(
    val accounts: List<BigFootBillingAccount>
) {

    fun params(): Map<String, Any>? {
        val processorParams = accounts
            .filter { it.id.isNotEmpty() && it.id != "unknown" }
            .associate { it.billingType to it.info() }
        return if (processorParams.isEmpty()) null
        else mapOf("processors" to processorParams)
    }

    companion object
}
