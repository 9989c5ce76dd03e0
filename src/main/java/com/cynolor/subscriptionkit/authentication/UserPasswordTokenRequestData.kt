/*
 * Builds a password token request that carries the email, any receipts and a transformed password.
 */
package com.cynolor.subscriptionkit.authentication

import com.cynolor.foundationkit.security.Hashing
import com.cynolor.subscriptionkit.purchase.Receipt

class UserPasswordTokenRequestData(val email: String, password: String, clientId: String, receipts: List<Receipt>?)
    : TokenRequestData(clientId, TokenRequestData.GrantType.PASSWORD, receipts) {

    /**
     * Only Hashing.sha512Hex's result is kept, because the plain password parameter is not a
     * property.
     */
    val password = Hashing.sha512Hex(password)

}
