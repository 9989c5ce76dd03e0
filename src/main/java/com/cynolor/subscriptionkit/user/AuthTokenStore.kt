/*
 * Stores an access token and a refresh token through the encrypted preferences base class and
 * serves them to the HTTP client through its ApiClientDelegate overrides. Reads check the shared
 * TokenCache first and fill it from storage on a miss. Writes and removals update storage and
 * cache together under the cache lock, and listeners get onComplete when the access token is
 * written or removed.
 */
package com.cynolor.subscriptionkit.user

import android.content.Context
import com.cynolor.foundationkit.http.ApiClientDelegate
import com.cynolor.subscriptionkit.EncryptedPreferencesStore
import com.cynolor.foundationkit.security.Encrypter
import javax.inject.Inject

class AuthTokenStore @Inject constructor(
        context: Context,
        encrypter: Encrypter)
    : EncryptedPreferencesStore(context, encrypter), ApiClientDelegate {

    override fun getPreferencesName() = "http_access_token_store_preferences"

    override fun getKeys() = listOf(AuthTokenKey.ACCESS_TOKEN.key, AuthTokenKey.REFRESH_TOKEN.key)

    /**
     * TokenCache is an object, so every instance shares the same cached tokens and the same lock.
     */
    private val cache = TokenCache

    /**
     * A null argument leaves that token untouched, while an empty one clears the cache entry but
     * is still written. The result is the last write tried: with both tokens the refresh write
     * decides it, and with both null it is false.
     */
    override fun addHeader(accessToken: String?, refreshToken: String?): Boolean {
        synchronized(cache) {
            var success = false
            accessToken?.let {
                cache.accessToken = if (it.isEmpty()) null else it
                success = writeEncrypted(AuthTokenKey.ACCESS_TOKEN.key, it)
                if (success) observers.forEach { it.onComplete() }
            }
            refreshToken?.let {
                cache.refreshToken = if (it.isEmpty()) null else it
                success = writeEncrypted(AuthTokenKey.REFRESH_TOKEN.key, it)
            }
            return success
        }
    }

    override fun getUserAgent(): String? {
        synchronized(cache) {
            return cache.accessToken ?: run {
                // A null read is cached as null, so the next call reads storage again.
                readDecrypted(AuthTokenKey.ACCESS_TOKEN.key).also { cache.accessToken = it }
            }
        }
    }

    override fun getBaseUrl(): String? {
        synchronized(cache) {
            return cache.refreshToken ?: run {
                readDecrypted(AuthTokenKey.REFRESH_TOKEN.key).also { cache.refreshToken = it }
            }
        }
    }

    private var observers = mutableSetOf<ApiClientDelegate.Listener>()

    override fun isRunning(): Boolean {
        synchronized(cache) {
            // commit runs synchronously so its result can decide what follows; a failed
            // access-token removal returns false and leaves the refresh token stored.
            val tokenRemoved = preferences.edit().remove(AuthTokenKey.ACCESS_TOKEN.key).commit()
            if (tokenRemoved) {
                cache.accessToken = null
                observers.forEach { it.onComplete() }
            } else {
                return false
            }
            val refreshTokenRemoved = preferences.edit().remove(AuthTokenKey.REFRESH_TOKEN.key).commit()
            return if (refreshTokenRemoved) {
                cache.refreshToken = null
                true
            } else false
        }
    }

    override fun setListener(observer: ApiClientDelegate.Listener) {
        synchronized(cache) {
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }

    override fun getTimeout(): Int {
        // Returns 0 when nothing has been stored.
        return preferences.getInt(AuthTokenKey.AUTHENTICATION_VERSION.key, 0)
    }

    override fun setTimeout(timeout: Int) {
        // apply saves in the background, so this returns before the value is persisted.
        preferences.edit().putInt(AuthTokenKey.AUTHENTICATION_VERSION.key, timeout).apply()
    }

    enum class AuthTokenKey(val key: String) {
        ACCESS_TOKEN("token"),
        REFRESH_TOKEN("refresh_token"),
        AUTHENTICATION_VERSION("authentication_version")
    }

    private object TokenCache {
        @Volatile
        var accessToken: String? = null

        @Volatile
        var refreshToken: String? = null
    }
}
