/*
 * Reports a billing validation result as a BILLING event named "validation_" plus the lowercased
 * status. It stores the status, the subscriptions, the in-app purchases and the user's payment
 * account as strings.
 */
package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.model.events.validation.BigFootBillingUser
import com.brivirel.bigfoot.model.events.validation.Validation
import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.raw
import com.brivirel.bigfoot.util.rawData

class BillingValidationEvent(
    val validation: Validation,
    val user: BigFootBillingUser
) : BigFootEvent("$KEY_VALIDATION_PREFIX${validation.status.lowerCased()}") {

    override val type: BigFootEventType = BigFootEventType.BILLING

    init {
        putNullableString("status", validation.status.lowerCased())

        // Each subscription's params are first turned into a string, and rawData then serializes
        // the resulting list into one value.
        val subscriptions = validation.subscriptions.map {
            it.params().toString()
        }
        putNullableString(KEY_SUBSCRIPTIONS, subscriptions.rawData())

        val inapps = validation.inapps.map {
            it.params().toString()
        }
        putNullableString(KEY_PURCHASES, inapps.rawData())

        val userParams = user.params()
        // When the user has no params, nothing is stored under payment_account.
        putNullableString(KEY_PAYMENT_ACCOUNT, if (userParams != null) userParams.raw() else null)
    }

    companion object {

        const val KEY_VALIDATION_PREFIX = "validation_"

        const val KEY_SUBSCRIPTIONS = "subscriptions"

        const val KEY_PURCHASES = "purchases"

        const val KEY_PAYMENT_ACCOUNT = "payment_account"

    }

}
