package com.cynolor.subscriptionkit.authentication

import com.cynolor.subscriptionkit.purchase.Receipt

/**
 * Token request data for a login through Facebook.
 */
class FacebookLoginTokenRequestData(
    val service: TokenRequestData.LoginService,
    val token: String,
    clientId: String,
    receipts: List<Receipt>?
) : TokenRequestData(clientId, TokenRequestData.GrantType.PASSWORD, receipts)
