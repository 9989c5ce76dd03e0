/*
 * Contract for saving and reading one access token, with an observer notified when it changes.
 */
package com.cynolor.foundationkit.http

interface AccessTokenStore {

    fun getAccessToken(): String

    fun saveAccessToken(token: String): Boolean

    fun hasAccessToken(): Boolean

    interface AccessTokenStoreObserver {
        fun onAccessTokenChanged()
    }

}
