/*
 * Reads the legacy user id from a JSON record kept in private shared preferences, passing the
 * stored string through the Crypto instance before parsing; any failure becomes null.
 */
package com.privelio.itranslate.app.subscriptions.data.legacy

import android.content.Context
import android.content.SharedPreferences
import com.cynolor.foundationkit.security.Crypto
import org.json.JSONObject
import timber.itranslate.TimberLogger

/**
 * Reads user information that the legacy user store kept encrypted in shared preferences.
 */
internal class LegacyUserStore(
    private val context: Context,
    private val encrypter: Crypto,
) {
    private val preferencesName = "user_store_preferences"

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            preferencesName,
            Context.MODE_PRIVATE,
        )
    }

    private fun readEncrypted(key: String): String? {
        // A missing entry returns null without touching encrypter; otherwise its keys are cleared
        // before each call.
        return sharedPreferences.getString(key, null)?.let {
            encrypter.clearKeys()
            encrypter.encrypt(it)
        }
    }

    fun getUserId(): Long? {
        return try {
            // A missing entry, invalid JSON or an absent user_id throws, which is logged and
            // turned into null.
            JSONObject(readEncrypted(StoreKeys.ENVIRONMENT_USER) ?: "").getLong("user_id")
        } catch (e: Exception) {
            TimberLogger.logError(e)
            null
        }
    }

    companion object {
        object StoreKeys {
            /**
             * Key under which the user's environment data is stored.
             */
            const val ENVIRONMENT_USER = "environment.user"
        }
    }
}
