/*
 * Builds a token request that uses a refresh token, with no receipts attached.
 */
package com.cynolor.subscriptionkit.authentication

import com.google.gson.annotations.SerializedName

class TokenRefreshRequestData(@SerializedName("refresh_token") val refreshToken: String, clientId: String)
    : TokenRequestData(clientId, GrantType.REFRESH_TOKEN, null)
