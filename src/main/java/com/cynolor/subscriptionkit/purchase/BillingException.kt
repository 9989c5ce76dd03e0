package com.cynolor.subscriptionkit.purchase

import android.app.PendingIntent

/**
 * The pendingIntent is kept private and is left out of the message.
 */
class BillingException(val responseType: BillingErrorCode, val internalResponseCode: Int, val debugMessage: String?, private val pendingIntent: PendingIntent? = null) : Exception("BillingError: responseType=${responseType.name} internalResponseCode=$internalResponseCode debugMessage=$debugMessage")
