/*
 * Holds the body of a token request in one of two forms: a password login or a service-token
 * login. Gson serializes the fields, so their names, such as grant_type, become the JSON keys. The
 * fields of the unused form stay null.
 */
package com.cynolor.subscriptionkit.login

/**
 * Login data sent to the OAuth token endpoint.
 *
 * Serialized with Gson.
 */
@Suppress("UNUSED", "PropertyName")
class LoginData {

    enum class GrantType(val value: String) {
        PasswordGrant("password")
    }

    enum class LoginService(val value: String) {
        Facebook("facebook")
    }

    /**
     * Always the password grant, even when the object is built for a service login.
     */
    val grant_type = GrantType.PasswordGrant.value

    lateinit var clientCredentials: ClientCredentials

    var userName: String? = null
        private set
    var password: String? = null
        private set

    var service: String? = null
        private set
    var token: String? = null
        private set

    /**
     * Both public constructors delegate here, so any field they do not set keeps its null default.
     */
    private constructor()

    constructor(clientCredentials: ClientCredentials, userName: String, password: String) : this() {
        this.clientCredentials = clientCredentials
        this.userName = userName
        this.password = password
    }

    constructor(clientCredentials: ClientCredentials, loginService: LoginService, token: String) : this() {
        this.clientCredentials = clientCredentials
        this.service = loginService.value
        this.token = token
    }
}
