/*
 * Declares a Retrofit interface whose three suspending calls all POST to one OAuth token endpoint
 * and decode the returned access and refresh token pair. The body type picks the grant: email and
 * third-party logins default to password, refreshes to refresh_token. Receipts use a contextual
 * serializer that the converter's serializers module must supply.
 */
package com.cynolor.subscriptionkit.user.api

import com.cynolor.subscriptionkit.purchase.Receipt
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticationApi {
    @Serializable
    data class TokenResponse(
        @SerialName("access_token") val accessToken: String,
        @SerialName("refresh_token") val refreshToken: String
    )

    @Serializable
    enum class GrantType {
        @SerialName("password") PASSWORD,
        @SerialName("refresh_token") REFRESH_TOKEN
    }

    @Serializable
    enum class LoginService {
        @SerialName("facebook") FACEBOOK,
        @SerialName("google") GOOGLE
    }

    /**
     * Private constructor properties are still serialized, so service and token appear in the
     * JSON.
     */
    @Serializable
    class ThirdPartyLoginBody(
        private val service: LoginService,
        private val token: String,
        @SerialName("client_id") val clientId: String,
        val receipts: List<@Contextual Receipt>?,
        @SerialName("grant_type") val grantType: GrantType = GrantType.PASSWORD
    )

    /**
     * The hashed value goes out under the JSON key password.
     */
    @Serializable
    class EmailLoginBody(
        private val email: String,
        @SerialName("password") private val hashedPassword: String,
        @SerialName("client_id") val clientId: String,
        val receipts: List<@Contextual Receipt>?,
        @SerialName("grant_type") val grantType: GrantType = GrantType.PASSWORD
    )

    /**
     * Unlike the login bodies, receipts here defaults to an empty list instead of requiring null
     * or a value.
     */
    @Serializable
    class TokenRefreshBody(
        @SerialName("refresh_token") private val refreshToken: String,
        @SerialName("client_id") val clientId: String,
        val receipts: List<@Contextual Receipt>? = emptyList(),
        @SerialName("grant_type") val grantType: GrantType = GrantType.REFRESH_TOKEN
    )

    @POST(URL)
    suspend fun loginWithEmail(@Body body: EmailLoginBody): TokenResponse

    @POST(URL)
    suspend fun loginWithThirdPartyService(@Body body: ThirdPartyLoginBody): TokenResponse

    @POST(URL)
    suspend fun refreshToken(@Body body: TokenRefreshBody): TokenResponse

    companion object {
        /**
         * The leading slash makes Retrofit resolve this against the base URL's host, dropping any
         * path in the base URL.
         */
        const val URL = "/accounts/v4/oauth/token"
    }
}
