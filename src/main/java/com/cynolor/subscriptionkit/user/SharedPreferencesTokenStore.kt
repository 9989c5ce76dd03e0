/*
 * Stores the access and refresh tokens encrypted in their own preferences file through the
 * inherited loadEncrypted and saveEncrypted, and keeps the authentication version as a plain int.
 * Each token read goes through an in-memory cache that is filled on first use, and saves and
 * clears update both the cache and storage. TokenCache is a Kotlin object, so its cached tokens
 * are shared by every instance of this store, while each instance has its own observers. Every
 * cache and observer access is synchronized on that one object, and listeners are notified when
 * the access token is saved or cleared.
 */
package com.cynolor.subscriptionkit.user

import android.content.Context
import com.cynolor.foundationkit.http.AuthenticationStore
import com.cynolor.foundationkit.http.AuthenticationStore.AuthenticationListener
import com.cynolor.foundationkit.security.Encrypter
import com.cynolor.subscriptionkit.SecurePreferencesStore
import javax.inject.Inject

class SharedPreferencesTokenStore @Inject constructor(context: Context, encrypter: Encrypter) :
        SecurePreferencesStore(context, encrypter), AuthenticationStore {

    enum class TokenKey(val key: String) {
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

    override val preferencesName: String = "http_access_token_store_preferences"

    override val keys: List<String> = listOf(TokenKey.ACCESS_TOKEN.key, TokenKey.REFRESH_TOKEN.key)

    //wrap token cache so that it is private and can be synchronized onto
    private val tokenCache = TokenCache
    /**
     * Only read or changed inside synchronized(tokenCache) blocks.
     */
    private val observers = mutableSetOf<AuthenticationListener>()

    public override fun getAccessToken(): String? {
        return synchronized(tokenCache) {
            // A cached value is returned without touching storage; a null result from storage is
            // cached as null, so the next call reads storage again.
            tokenCache.accessToken ?: run {
                loadEncrypted(TokenKey.ACCESS_TOKEN.key).also {
                    tokenCache.accessToken = it
                }
            }
        }
    }

    public override fun getRefreshToken(): String? {
        return synchronized(tokenCache) {
            tokenCache.refreshToken ?: run {
                loadEncrypted(TokenKey.REFRESH_TOKEN.key).also {
                    tokenCache.refreshToken = it
                }
            }
        }
    }

    override fun getAuthenticationVersion(): Int {
        // Returns 0 when no version has been stored yet.
        return preferences.getInt(TokenKey.AUTHENTICATION_VERSION.key, 0)
    }

    override fun setAuthenticationVersion(value: Int) {
        // apply writes in the background, so no success result is available here.
        preferences.edit().putInt(TokenKey.AUTHENTICATION_VERSION.key, value).apply()
    }

    /**
     * A null argument leaves that token untouched, and an empty string clears its cache entry but
     * is still passed to saveEncrypted. The result comes from the last save attempted: with both
     * tokens given it reflects only the refresh token, and with both null it is false.
     */
    override fun saveTokens(accessToken: String?, refreshToken: String?): Boolean {
        return synchronized(tokenCache) {
            var saved = false
            if (accessToken != null) {
                // The cache is set before saving, so it holds the new value even if saveEncrypted
                // returns false.
                tokenCache.accessToken = when {
                    accessToken.isEmpty() -> null
                    else -> accessToken
                }
                saved = saveEncrypted(TokenKey.ACCESS_TOKEN.key, accessToken)
                // notify
                if (saved) {
                    // Listeners hear only about access token saves, not refresh token saves.
                    observers.forEach {
                        it.onTokensChanged()
                    }
                }
            }
            if (refreshToken != null) {
                tokenCache.refreshToken = when {
                    refreshToken.isEmpty() -> null
                    else -> refreshToken
                }
                saved = saveEncrypted(TokenKey.REFRESH_TOKEN.key, refreshToken)
            }
            saved
        }
    }

    override fun clearTokens(): Boolean {
        return synchronized(tokenCache) {
            // first assert does work
            val cleared = preferences.edit().remove(TokenKey.ACCESS_TOKEN.key).commit()
            if (!cleared) {
                // On failure neither cached token nor the refresh token is changed.
                return false
            }
            tokenCache.accessToken = null
            // notify
            observers.forEach {
                // Listeners are notified before the refresh token is removed, so they run while it
                // is still stored.
                it.onTokensChanged()
            }
            val clearedFinal = preferences.edit().remove(TokenKey.REFRESH_TOKEN.key).commit()
            if (clearedFinal) {
                tokenCache.refreshToken = null
            }
            clearedFinal
        }
    }

    override fun addObserver(observer: AuthenticationListener) {
        synchronized(tokenCache) {
            // Adding a listener that is already registered does nothing.
            if (observers.contains(observer)) {
                return
            }
            observers.add(observer)
        }
    }
}
