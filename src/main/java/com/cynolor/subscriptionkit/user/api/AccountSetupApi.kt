/*
 * Retrofit interface for registering an app installation: a POST to the setup path under the
 * versioned accounts route sends the client id and returns an installation id. Both bodies map to
 * snake_case JSON names through kotlinx.serialization.
 */
package com.cynolor.subscriptionkit.user.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * API for client accounts.
 */
interface AccountSetupApi {
    companion object {
        const val ACCOUNTS = "/accounts/v4"
    }

    @POST("$ACCOUNTS/setup")
    suspend fun registerInstallation(
            @Body body: RegisterApiBody,
            @Header("User-Agent") userAgent: String
    ): RegisterApiResponse

    @Serializable
    data class RegisterApiBody(
            @SerialName("client_id")
            val clientId: String
    )

    @Serializable
    data class RegisterApiResponse(
            @SerialName("installation_id")
            val installationId: String
    )
}
