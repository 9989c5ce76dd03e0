package com.cynolor.subscriptionkit.purchase

import android.app.PendingIntent

/**
 * The pendingIntent, which a caller may launch to resolve the error, is left out of the message.
 */
class BillingException(val responseType: BillingErrorCode, val internalResponseCode: Int, val debugMessage: String?, val pendingIntent: PendingIntent? = null) : Exception("BillingError: responseType=${responseType.name} internalResponseCode=$internalResponseCode debugMessage=$debugMessage")
