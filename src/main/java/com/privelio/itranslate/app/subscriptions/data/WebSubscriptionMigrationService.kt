/*
 * Moves a legacy account's subscription to the new backend by trading credentials for a gift code
 * and redeeming it. redeemGiftCode logs the attempt and posts the credentials as JSON to a
 * login-transfer endpoint. postLoginTransfer maps the HTTP status and parsed body to either a gift
 * code or a MigrationError, and the code is then applied through the oracle executor. Each call
 * records user actions through pico and its outcome on a per-call operation from the spiderSense
 * logger. Calls share only the injected clients and the Json configuration.
 */
package com.privelio.itranslate.app.subscriptions.data

import android.content.Context
import at.nk.tools.iTranslate.R
import com.dormevan.core.functional.Result
import com.dormevan.core.functional.ErrorUtils.runSuspendCatching
import com.dormevan.core.serialization.JsonBuilder
import com.dormevan.networking.await
import com.dormevan.networking.toErrorMessage
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.secretmenu.requests.applyGiftCode
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.ext.trackUserAction
import com.dormevan.spidersense.FlagSetter
import com.dormevan.spidersense.logger.DebugEvent
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.spidersense.logger.extensions.logger
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class WebSubscriptionMigrationService(
    private val okHttpClient: OkHttpClient,
    private val oracleService: OracleRequestExecutor,
    private val pico: PicoConfigHolder,
    spiderSense: FlagSetter,
) {

    /**
     * One operation is created from this logger in each redeemGiftCode call and is marked failed
     * or given info once the call's outcome is known.
     */
    private val spiderSenseLogger = spiderSense.logger("legacy_login")

    private val logger = DebugEvent(listOf("oracle_migration"))
    private val json =
        Json { encodeDefaults = true }

    // Exchanges legacy credentials for a gift code that can be redeemed on the new backend.
    private suspend fun postLoginTransfer(credentials: Credentials): Result<String, MigrationError> {
        // Encoding through the sealed Credentials serializer adds a class discriminator field that
        // names the subclass, next to that subclass's fields.
        val post = Request.Builder()
            .post(json.encodeToString(Credentials.serializer(), credentials).toRequestBody())
            .url("https://api.service.example/accounts/v4/oracle/users/login-transfer")
            .build()

        // Any exception thrown by the call becomes NetworkError, while a response with any status
        // counts as success here.
        val response = when (val callResult = runSuspendCatching { okHttpClient.newCall(post).await() }) {
            is Result.Failure -> return Result.Failure(MigrationError.NetworkError)
            is Result.Success -> callResult.value
        }

        // Only 200 and 401 get their own handling, so a 500 ends as BadServerResponse(500), with
        // error code "bad_server_response (500)".
        return when (response.code) {
            401 -> Result.Failure(MigrationError.InvalidCredentials)
            // A 200 whose body cannot be decoded, for example because it has an unknown key under
            // this default Json, still fails as BadServerResponse(200).
            200 ->
                when (val parsed = readMigrationResponse(response)) {
                    is Result.Failure -> return Result.Failure(MigrationError.BadServerResponse(response.code))
                    is Result.Success -> parsed.value
                }
                    .let {
                        // When subscribed is true, a gift code that is null, empty or blank such
                        // as "  " gives NoMoreGiftCodes; when it is false, the result is
                        // NoSubscription whatever the code is.
                        if (it.subscribed) {
                            it.giftCode
                                ?.takeIf { code -> code.isNotBlank() }
                                ?.let { giftCode -> Result.Success(giftCode) }
                                ?: Result.Failure(MigrationError.NoMoreGiftCodes)
                        } else {
                            Result.Failure(MigrationError.NoSubscription)
                        }
                    }

            else -> Result.Failure(MigrationError.BadServerResponse(response.code))
        }
    }

    /**
     * Under default explicitNulls, gift_code has no default and must appear in the body, though it
     * may be null.
     */
    @Serializable
    private data class LoginMigrationResponse(
        val subscribed: Boolean,
        @SerialName("gift_code") val giftCode: String?
    )

    private suspend fun readMigrationResponse(
        response: Response
    ) = runSuspendCatching<LoginMigrationResponse> {
        /**
         * Reading the body blocks, so it runs on the IO dispatcher; a missing body becomes an
         * empty string, whose decode throws and is returned as a Failure.
         */
        val bodyString = withContext(Dispatchers.IO) {
            response.body?.string() ?: ""
        }

        json.decodeFromString(
            LoginMigrationResponse.serializer(),
            bodyString
        )
    }

    /**
     * The submitted event is logged before redemption and this accepted event only after it
     * succeeds, so a submitted event without a matching accepted event marks a failed redemption.
     */
    private fun logGiftCodeAccepted(credentials: Credentials, giftCode: String) {
        pico.trackUserAction(
            actionKind = "legacy_login_gift_code_accepted",
            info = JsonBuilder.build(
                "gift_code" to giftCode,
                "credentials" to SubscriptionTextFormatter.format(credentials)
            )
        )
    }

    private fun logGiftCodeSubmitted(credentials: Credentials, giftCode: String) {
        pico.trackUserAction(
            actionKind = "legacy_login_gift_code_submitted",
            info = JsonBuilder.build(
                "gift_code" to giftCode,
                "credentials" to SubscriptionTextFormatter.format(credentials)
            )
        )
    }

    private fun logLoginAttempt(credentials: Credentials) {
        pico.trackUserAction(
            actionKind = "legacy_login_attempt",
            info = JsonBuilder.build(
                "credentials" to SubscriptionTextFormatter.format(credentials)
            )
        )
    }

    /**
     * The serial names set the JSON keys sent to the login-transfer endpoint, so renaming a
     * property here does not change the request.
     */
    @Serializable
    sealed interface Credentials {

        @Serializable
        data class EmailAndPassword(
            val email: String,
            val password: String,
            @SerialName("bsp_id")
            val bspId: String
        ) : Credentials

        @Serializable
        data class UserId(
            @SerialName("user_id")
            val userId: Long,
            @SerialName("bsp_id")
            val bspId: String
        ) : Credentials
    }

    /**
     * errorCode is the reason recorded on the failed operation, and the localized message is for
     * display; BadServerResponse and NoMoreGiftCodes show the same text and differ only in
     * errorCode.
     */
    interface MigrationError {
        fun getLocalizedMessage(context: Context): String
        val errorCode: String

        data object NetworkError : MigrationError {
            override val errorCode: String
                get() = "network_error"

            override fun getLocalizedMessage(context: Context): String =
                context.getString(R.string.tt_no_network)
        }

        data class BadServerResponse(val httpCode: Int) : MigrationError {
            override val errorCode: String
                get() = "bad_server_response ($httpCode)"

            override fun getLocalizedMessage(context: Context): String =
                context.getString(R.string.something_went_wrong)
        }

        data object InvalidCredentials : MigrationError {

            override val errorCode: String
                get() = "invalid_credentials"

            override fun getLocalizedMessage(context: Context): String =
                context.getString(R.string.sorry_thats_an_incorrect_email_or_password)
        }

        data object NoSubscription : MigrationError {
            override val errorCode: String
                get() = "no_subscription"

            override fun getLocalizedMessage(context: Context): String =
                context.getString(R.string.pro_subscription_expired)

        }

        data object NoMoreGiftCodes : MigrationError {
            override val errorCode: String
                get() = "no_more_gift_codes"

            override fun getLocalizedMessage(context: Context): String =
                context.getString(R.string.something_went_wrong)

        }
    }

    /**
     * The result is Success only once a gift code is obtained and redeemed; every failure path
     * first marks the operation failed.
     */
    suspend fun redeemGiftCode(credentials: Credentials): Result<Unit, MigrationError> {
        logLoginAttempt(credentials)
        val failableOperation =
            spiderSenseLogger.create(logger, UUID.randomUUID().toString())
        val giftCode = when (val transfer = postLoginTransfer(credentials)) {
            is Result.Failure -> {
                failableOperation.fail(
                    transfer.error.errorCode, AdditionalInfo()
                )
                // The MigrationError from the transfer is returned unchanged, so its subtype
                // reaches the caller.
                return transfer
            }
            is Result.Success -> transfer.value
        }
        logGiftCodeSubmitted(credentials, giftCode)

        // Any redemption failure reaches the caller as NetworkError, while the operation records
        // the more specific text from toErrorMessage.
        return when (val redemption = oracleService.applyGiftCode(giftCode)) {
            is Result.Failure -> {
                failableOperation.fail(
                    redemption.error.toErrorMessage(), AdditionalInfo()
                )
                Result.Failure(MigrationError.NetworkError)
            }
            is Result.Success -> {
                logGiftCodeAccepted(credentials, giftCode)
                // The success path adds empty info and never calls fail on the operation.
                failableOperation.addInfo(AdditionalInfo())
                Result.Success(Unit)
            }
        }
    }

    companion object
}
