/*
 * Declares the Retrofit service for account endpoints and the kotlinx.serialization models for
 * their request bodies and responses. These endpoints cover account initialization, per-user data
 * and subscriptions, newsletter signup, account deletion and marketing consent. Suspend methods
 * that return a model decode the body and throw on non-2xx statuses, while those returning
 * Response<Unit> hand the status back to the caller. Mixed entries in P2Data.values pass through
 * ValueSerializer, which routes JSON objects to a Value subtype by key and everything else to
 * TextValueSerializer.
 */
package com.cynolor.subscriptionkit.user.api

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface AccountApi {
    companion object

    /**
     * Without a leading slash this path resolves relative to the base URL's path, whereas the
     * other endpoints' leading "/" resolves against the host root.
     */
    @POST("accounts/v5/account/initialize")
    suspend fun initializeAccount(@Body body: BackendAccountIdApiBody): BackendAccountIdResponse

    @GET("/accounts/v4/users/{userId}/data")
    suspend fun getP2Data(@Path("userId") accountId: Long): P2DataResponse

    @GET("/accounts/v4/users/{userId}/subscriptions")
    suspend fun getSubscriptions(@Path("userId") accountId: Long): SubscriptionsApiResponse

    @POST("/accounts/v4/users/onboarding/newsletter")
    suspend fun subscribeNewsletter(@Body body: NewsletterApiBody): Response<Unit>

    @HTTP(method = "DELETE", path = "/accounts/v4/users/{userId}", hasBody = true)
    suspend fun deleteAccount(@Path("userId") accountId: Long, @Body body: DeleteAccountApiBody): Response<Unit>

    @GET("/accounts/v4/marketing/consent/status")
    suspend fun getMarketingConsentStatus(): MarketingConsentStatusResponse

    @PUT("/accounts/v4/marketing/consent/opt-in")
    suspend fun optInMarketingConsent(): Response<Unit>

    @PUT("/accounts/v4/marketing/consent/opt-out")
    suspend fun optOutMarketingConsent(): Response<Unit>

    @Serializable
    data class BackendAccountIdApiBody(
        @SerialName("correlation_id") val correlationId: String?,
        @SerialName("transaction_id") val transactionId: String?,
    )

    @Serializable
    data class BackendAccountIdResponse(val id: String)

    @Serializable
    data class P2DataResponse(
        val data: List<P2Data>,
    )

    /**
     * Because values defaults to null, an entry without a "values" key still decodes.
     */
    @Serializable
    data class P2Data(
        val type: String,
        val values: List<Value>? = null,
    )

    // Picks the Value subtype from the keys present in the JSON object; non-objects are plain text.
    object ValueSerializer : JsonContentPolymorphicSerializer<Value>(Value::class) {
        // The first matching key wins, so an object holding both "device_model" and "providers"
        // becomes Device. An object matching none of the keys throws a SerializationException that
        // names its keys.
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Value> {
            return when {
                // JsonNull also takes this branch and becomes TextValue("null"), while a JSON
                // array fails later in TextValueSerializer because it is not a primitive.
                element !is JsonObject -> Value.TextValue.serializer()
                "device_model" in element -> Value.Device.serializer()
                "email_address" in element -> Value.ConfirmationRequests.serializer()
                "last_four_digits" in element -> Value.CreditCard.serializer()
                "providers" in element -> Value.Subscriptions.serializer()
                else -> throw SerializationException("Unknown value object: ${element.keys}")
            }
        }
    }

    object TextValueSerializer : KSerializer<Value.TextValue> {
        /**
         * The descriptor declares no elements because deserialize reads the raw JSON element
         * rather than structured fields.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor(Value.TextValue::class.java.name)

        override fun deserialize(decoder: Decoder): Value.TextValue {
            // The require throws IllegalArgumentException under any non-JSON format, since
            // decodeJsonElement exists only on JsonDecoder.
            require(decoder is JsonDecoder)
            val element = decoder.decodeJsonElement()
            // The content property is the unquoted text, so "abc" becomes abc and the number 42
            // becomes "42".
            return Value.TextValue(text = element.jsonPrimitive.content)
        }

        override fun serialize(encoder: Encoder, value: Value.TextValue) {
            // Output is always a JSON string, so a value read from the number 42 is written back
            // as "42".
            encoder.encodeString(value.text)
        }
    }

    /**
     * Routing through ValueSerializer lets List<Value> decode without a class discriminator in the
     * JSON.
     */
    @Serializable(with = ValueSerializer::class)
    sealed class Value {
        @Serializable(with = TextValueSerializer::class)
        data class TextValue(val text: String) : Value()

        @Serializable
        data class ConfirmationRequests(
            val email_address: String,
            val payload: String,
        ) : Value()

        @Serializable
        data class Subscriptions(
            val providers: List<Provider>,
        ) : Value()

        @Serializable
        data class Device(
            val device_model: String,
            val device_name: String,
        ) : Value()

        @Serializable
        data class CreditCard(
            val brand: String,
            val country: String,
            val exp_month: String,
            val exp_year: String,
            val last_four_digits: String,
        ) : Value()
    }

    /**
     * This model is reached through Value.Subscriptions inside P2Data. Its items use Int prices,
     * unlike the Float prices in Subscription.
     */
    @Serializable
    data class Provider(
        val manage_link: String,
        val subscriptions: List<SubscriptionsItem>,
        val name: String,
    )

    @Serializable
    data class SubscriptionsApiResponse(
        val providers: List<Subscriptions>,
    )

    /**
     * This type is distinct from Value.Subscriptions and, unlike Provider, carries no name.
     */
    @Serializable
    data class Subscriptions(
        val manage_link: String,
        val subscriptions: List<Subscription>,
    )

    /**
     * Prices here are Int, so a fractional JSON number such as 9.99 fails to decode.
     */
    @Serializable
    data class SubscriptionsItem(
        val expires_date_ms: Long,
        val quantity: Int,
        val total_price: Int,
        val product_id: String,
        val bundle_id: String,
        val is_trial_period: Boolean,
        val state: String,
        val price_per_unit: Int,
        val subscription_duration: Int,
    )

    /**
     * Every field lacks a default, so any missing key makes decoding fail. The SerialName
     * annotations map the snake_case JSON keys to these camelCase properties.
     */
    @Serializable
    data class Subscription(
        @SerialName("bundle_id") val bundleId: String,
        @SerialName("expires_date_ms") val expiryDate: Long,
        @SerialName("product_id") val productId: String,
        @SerialName("plan_id") val planId: String,
        @SerialName("subscription_duration") val duration: Int,
        @SerialName("is_trial_period") val isTrial: Boolean,
        @SerialName("price_per_unit") val price: Float,
        val quantity: Int,
        val state: String,
        @SerialName("total_price") val totalPrice: Float,
        @SerialName("subscription_id") val id: String,
    )

    @Serializable
    data class DeleteAccountApiBody(
        val confirmation_text: String,
        val ignore_canceled_running_subscriptions: Boolean = false,
    )

    @Serializable
    data class MarketingConsentStatusResponse(
        @SerialName("is_active") val isActive: Boolean,
    )

    @Serializable
    data class NewsletterApiBody(
        val email: String,
    )
}
