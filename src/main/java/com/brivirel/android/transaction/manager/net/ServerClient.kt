/*
 * Sends a device's purchases and purchase history to a server and turns the reply into an
 * InternalVerificationResult. sendPurchases and verify both build a ServerVerificationRequestData
 * and serialize it with the shared Gson. They encrypt it into a form POST and send it through
 * OkHttpManager, differing only in the API method path. parseResponse decrypts the body, shifts
 * its timestamps from server clock to device clock using the Date header, and checks the echoed
 * hash. Every exception and error response ends as a default InternalVerificationResult, except a
 * hash mismatch, which yields INVALID.
 */
package com.brivirel.android.transaction.manager.net

import com.brivirel.android.transaction.manager.core.Config
import com.brivirel.android.transaction.manager.model.data.InternalVerificationResult
import com.brivirel.android.transaction.manager.model.data.PurchaseData
import com.brivirel.android.transaction.manager.model.data.PurchaseHistory
import com.brivirel.android.transaction.manager.net.data.ServerBillingType
import com.brivirel.android.transaction.manager.net.data.ServerBillingTypeDeserializer
import com.brivirel.android.transaction.manager.net.data.ServerBillingTypeSerializer
import com.brivirel.android.transaction.manager.net.data.ServerInAppPurpose
import com.brivirel.android.transaction.manager.net.data.ServerInAppVerification
import com.brivirel.android.transaction.manager.net.data.ServerPurposeDeserializer
import com.brivirel.android.transaction.manager.net.data.ServerResult
import com.brivirel.android.transaction.manager.net.data.ServerSubscriptionVerification
import com.brivirel.android.transaction.manager.net.data.ServerVerificationRequestData
import com.brivirel.android.transaction.manager.net.data.user.ServerBillingUser
import com.brivirel.android.transaction.manager.net.data.user.ServerBillingUserDeserializer
import com.brivirel.android.transaction.manager.util.CustomProperties
import com.brivirel.android.transaction.manager.util.ErrorLogger
import com.brivirel.android.transaction.manager.util.Prefs
import com.brivirel.android.transaction.manager.util.toDeviceData
import com.brivirel.android.transaction.manager.util.toServerHistory
import com.brivirel.android.transaction.manager.util.toServerPurchase
import com.brivirel.android.verification.data.Status
import com.brivirel.bigfoot.util.Parameters
import com.brivirel.device.info.DeviceInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Network client for requests to verification server.
 * Sends user purchases data and verifies it.
 *
 * @param config config for transaction manager.
 * @param prefs source of shared prefs with app data.
 */
@Suppress("SpellCheckingInspection")
internal class ServerClient constructor(
    private val config: Config,
    private val prefs: Prefs,
    private val customProperties: CustomProperties
) {
    /**
     * Built on first use and shared by request serialization and response parsing;
     * ServerBillingType gets both a serializer and a deserializer.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(ServerBillingType::class.java, ServerBillingTypeSerializer())
            .registerTypeAdapter(ServerBillingType::class.java, ServerBillingTypeDeserializer())
            .registerTypeAdapter(ServerBillingUser::class.java, ServerBillingUserDeserializer())
            .registerTypeAdapter(ServerInAppPurpose::class.java, ServerPurposeDeserializer())
            .registerTypeAdapter(Parameters::class.java, Parameters.Serializer())
            .create()
    }

    /**
     * api_key is always sent; the "debag" field with value 1 is added only when encryption is off.
     */
    private fun buildFormBody(apiKey: String, isEncryptionEnabled: Boolean): FormBody.Builder =
        FormBody.Builder().add("api_key", apiKey).apply {
            if (!isEncryptionEnabled) {
                add("debag", "1")
            }
        }

    private fun buildRequest(
        data: String,
        path: String
    ): Request {
        // The log line shows the JSON before encryption; the POST form then carries it in the data
        // field, produced by encrypt with the config's secretKey.
        with(config) {
            val url = buildUrl(serverUrl, path)
            Timber.tag("TransactionManager").d("Request url: $url body: $data")
            return Request.Builder().url(url).post(
                buildFormBody(apiKey, isServerEncryptionEnabled)
                    .add("data", encrypt(data, secretKey, isServerEncryptionEnabled))
                    .build()
            ).build()
        }
    }

    /**
     * Every call gets a fresh random UUID, so two requests built from the same purchases still
     * differ.
     */
    private fun buildVerificationRequest(
        purchasesData: List<PurchaseData>,
        history: PurchaseHistory,
        billingVersion: String
    ): ServerVerificationRequestData = ServerVerificationRequestData(
        purchasesData.map { it.toServerPurchase() },
        history.toServerHistory(),
        DeviceInfo.toDeviceData(config, prefs, customProperties, billingVersion),
        generateUuid()
    )

    /**
     * Adds a slash only when serverUrl lacks one, so "host/api" with "track" and "host/api/" with
     * "track" both give "host/api/track".
     */
    private fun buildUrl(serverUrl: String, method: String): String {
        return with(serverUrl) {
            val sl = if (endsWith("/")) "" else "/"
            "${serverUrl}${sl}${method}"
        }
    }

    /**
     * A null list stays null and entries with null data are copied unchanged; only buyTime is
     * shifted.
     */
    private fun adjustInAppTimes(
        inapps: List<ServerInAppVerification>?,
        diff: Long
    ): List<ServerInAppVerification>? =
        inapps?.mapTo(ArrayList()) { inapp ->
            inapp.copy(
                data = inapp.data?.let { data ->
                    data.copy(buyTime = data.buyTime - diff)
                })
        }

    /**
     * diff is server time minus device time, and subtracting it moves server timestamps onto the
     * device clock. Example: if the server is 5000 ms ahead, a buyTime of 100000 becomes 95000. A
     * missing Date header or any parse failure leaves the result unchanged.
     */
    private fun applyServerTime(response: Response, serverResult: ServerResult): ServerResult =
        response.header("date")?.let { dateHeader ->
            try {
                // Pattern and English locale match the HTTP Date header form, such as "Tue, 04 Mar
                // 2025 10:00:00 GMT".
                val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                val serverDate = dateFormat.parse(dateHeader)
                val deviceTime = System.currentTimeMillis()
                val diff = serverDate.time - deviceTime
                val nextCheckTime = serverResult.data.nextCheckTime?.let { it - diff }

                serverResult.copy(
                    data = serverResult.data.copy(
                        subscriptions = adjustSubscriptionTimes(serverResult.data.subscriptions, diff),
                        inapps = adjustInAppTimes(serverResult.data.inapps, diff),
                        nextCheckTime = nextCheckTime
                    )
                )
            } catch (e: Exception) {
                serverResult
            }
        } ?: serverResult

    /**
     * Same shift as adjustInAppTimes, applied to both buyTime and expirationTime so the
     * subscription length is kept.
     */
    private fun adjustSubscriptionTimes(
        subscriptions: List<ServerSubscriptionVerification>?,
        diff: Long
    ): List<ServerSubscriptionVerification>? =
        subscriptions?.mapTo(ArrayList()) { subscription ->
            subscription.copy(
                data = subscription.data?.let { data ->
                    data.copy(
                        buyTime = data.buyTime - diff,
                        expirationTime = data.expirationTime - diff
                    )
                }
            )
        }

    private fun generateUuid(): String = UUID.randomUUID().toString()

    /**
     * Decides the outcome in a fixed order: a non-2xx status, then a missing body, then a hash
     * mismatch, then a nonzero server error. Only after all of these pass does it return VALID.
     * Parse or decrypt exceptions propagate to sendPurchases or verify.
     */
    private fun parseResponse(
        data: ServerVerificationRequestData,
        response: Response
    ): InternalVerificationResult {
        Timber.tag("TransactionManager").d("Response: $response")
        if (!response.isSuccessful) {
            ErrorLogger.logVerifyErrorResponse(response.code)
            return InternalVerificationResult()
        }
        // use closes the body after reading; a null body falls through to the default result.
        response.body?.use {
            val responseString = decrypt(it.string(), config.secretKey, config.isServerEncryptionEnabled)
            Timber.tag("TransactionManager").d("Response body: $responseString")
            val serverResult = applyServerTime(response, gson.fromJson(responseString, ServerResult::class.java))
            // The hash is compared before the error code, so a reply with the wrong hash is
            // INVALID even when it also reports an error.
            return if (serverResult.hash != data.hash) {
                ErrorLogger.logWrongHash()
                InternalVerificationResult(Status.INVALID)
            } else if (serverResult.error != 0) {
                InternalVerificationResult()
            } else {
                InternalVerificationResult(Status.VALID, serverResult.data)
            }
        } ?: return InternalVerificationResult()
    }

    /**
     * Differs from sendVerify only in the path taken from tmServerApi.
     */
    private fun sendTrack(data: ServerVerificationRequestData): InternalVerificationResult {
        val body = gson.toJson(data)
        val request = buildRequest(body, config.tmServerApi.trackMethod)
        return parseResponse(data, OkHttpManager.send(request))
    }


    private fun sendVerify(data: ServerVerificationRequestData): InternalVerificationResult {
        val body = gson.toJson(data)
        val request = buildRequest(body, config.tmServerApi.verifyMethod)
        return parseResponse(data, OkHttpManager.send(request))
    }

    /**
     * Any exception from building, sending or parsing is turned into a default result, and only
     * its message is logged.
     */
    fun sendPurchases(
        purchasesData: List<PurchaseData>,
        history: PurchaseHistory,
        billingVersion: String
    ): InternalVerificationResult {
        return try {
            sendTrack(buildVerificationRequest(purchasesData, history, billingVersion))
        } catch (e: Exception) {
            Timber.tag("TransactionManager").d("Send purchases request failed ${e.message}")
            InternalVerificationResult()
        }
    }

    /**
     * Same error handling as sendPurchases, but posts to the verify method path.
     */
    fun verify(
        purchasesInfo: List<PurchaseData>,
        history: PurchaseHistory,
        billingVersion: String
    ): InternalVerificationResult {
        return try {
            sendVerify(buildVerificationRequest(purchasesInfo, history, billingVersion))
        } catch (e: Exception) {
            Timber.tag("TransactionManager").d("Verification failed ${e.message}")
            InternalVerificationResult()
        }
    }

    companion object {
        const val DEFAULT_URL = "https://subs.server.example/"
    }
}
