/*
 * Holds the settings for the transaction manager: API and secret keys, Adjust tokens, the server
 * address and API, and debug, encryption and status-update flags. It also carries the verification
 * listener, the tracking selector and the trackable processor names. Only serverUrl and the two
 * true-valued flags have defaults.
 */
package com.brivirel.android.transaction.manager.core

import com.brivirel.android.billing.abstraction.init.api.TMServerApi
import com.brivirel.android.verification.VerificationListener
import com.brivirel.android.verification.analytics.VerificationToTrackSelector

data class Config(
    val apiKey: String,
    val secretKey: String,
    val adjustAppToken: String,
    val isDebug: Boolean,
    val serverUrl: String = "https://api.example/",
    val tmServerApi: TMServerApi,
    val isServerEncryptionEnabled: Boolean = true,
    val isNeedUpdateStatus: Boolean = true,
    val verificationListener: VerificationListener?,
    val verificationToTrackSelector: VerificationToTrackSelector,
    val adjustPurchaseAttributionToken: String?,
    val trackableProcessors: List<String>
)
