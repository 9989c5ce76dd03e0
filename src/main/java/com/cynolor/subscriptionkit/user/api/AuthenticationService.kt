package com.cynolor.subscriptionkit.user.api

import com.cynolor.foundationkit.AppIdentifiers
import javax.inject.Inject
import com.cynolor.foundationkit.http.AuthenticationStore
import com.cynolor.foundationkit.security.Hashing
import com.cynolor.subscriptionkit.purchase.Receipt

/**
 * All three dependencies come from injection through this constructor.
 */
class AuthenticationService @Inject constructor(
    private val api: AuthenticationApi,
    private val authenticationStore: AuthenticationStore,
    private val appIdentifiers: AppIdentifiers
) {
    /** Logs in with a third-party token, keeps the tokens and returns the access token. */
    suspend fun loginWithService(service: AuthenticationApi.LoginService, token: String, receipts: List<Receipt>?): String =
        saveTokens(api.loginWithThirdPartyService(AuthenticationApi.ThirdPartyLoginBody(service, token, appIdentifiers.getAppId(), receipts)))

    /** Logs in with e-mail and password (sent hashed), keeps the tokens and returns the access token. */
    suspend fun loginWithEmail(email: String, plainTextPassword: String, receipts: List<Receipt>?): String =
        saveTokens(api.loginWithEmail(AuthenticationApi.EmailLoginBody(email, Hashing.sha512Hex(plainTextPassword), appIdentifiers.getAppId(), receipts)))

    private fun saveTokens(tokens: AuthenticationApi.TokenResponse): String {
        if (!authenticationStore.saveTokens(tokens.accessToken, tokens.refreshToken)) throw Exception("Failed to save tokens")
        return tokens.accessToken
    }
}
