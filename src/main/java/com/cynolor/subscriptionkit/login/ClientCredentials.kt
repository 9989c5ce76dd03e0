package com.cynolor.subscriptionkit.login

/**
 * Client credentials (id and secret) sent with OAuth login requests.
 */
data class ClientCredentials(val id: String, val secret: String) {
    companion object {
        /**
         * Both fields blank; private, so only code inside ClientCredentials can reach it.
         */
        private val EMPTY = ClientCredentials("", "")
    }
}
