/*
 * Records a payment attribution as a BILLING event named "payment_attribution", storing the
 * processor, the active flag and the transaction id as strings.
 */
package com.brivirel.bigfoot.model.events

class BillingPaymentAttributionEvent(
    val processor: String,
    val active: Boolean,
    val transactionId: String
) : BigFootEvent(KEY_PAYMENT_ATTRIBUTION_NAME) {

    override val type: BigFootEventType = BigFootEventType.BILLING

    init {
        putNullableString(KEY_PROCESSOR, processor)
        // The Boolean is stored as the string "true" or "false", since values are put into the
        // Bundle as strings.
        putNullableString(KEY_ACTIVE, active.toString())
        putNullableString(KEY_TRANSACTION_ID, transactionId)
    }

    companion object {

        const val KEY_PROCESSOR = "processor"

        const val KEY_ACTIVE = "active"

        const val KEY_TRANSACTION_ID = "transaction_id"

        const val KEY_PAYMENT_ATTRIBUTION_NAME = "payment_attribution"

    }

}
