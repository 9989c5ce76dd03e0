/*
 * Encrypts the string values of each secure preference store in place, once per store. A marker
 * entry holding a hash of the encrypter's key records that a store is done, so later calls skip
 * it. Values that fail to encrypt are removed rather than left in plain text.
 */
package com.privelio.itranslate.app.migration

import android.content.SharedPreferences
import com.cynolor.foundationkit.security.Encrypter
import com.cynolor.foundationkit.security.HASH
import com.cynolor.subscriptionkit.SecurePreferencesStore

class PreferenceEncrypter() {

    private val encryptedMarkerKey = "secured"

    /**
     * Encrypts string values for the given keys in the SharedPreferences.
     */
    fun encryptStoredPreferences(securePreferences: List<SecurePreferencesStore>) {
        for (store in securePreferences) {
            val prefs = store.getPreferences()
            val alreadySecured = prefs.getString(encryptedMarkerKey, null)
            // Any non-empty marker counts as done, whatever hash it holds.
            if (!alreadySecured.isNullOrEmpty()) continue

            for (key in store.keys) {
                val result = encryptPreference(prefs, store.getEncrypter(), key)
                if (!result) {
                    prefs.edit().remove(key).apply()
                }
            }

            prefs.edit().putString(encryptedMarkerKey, HASH.hash(store.getEncrypter().key)).commit()
        }
    }

    /**
     * Encrypts the string value for the given key in SharedPreferences.
     */
    private fun encryptPreference(prefs: SharedPreferences, encrypter: Encrypter, key: String): Boolean {
        val plainText = prefs.getString(key, null)
        // Missing or empty values need no encryption and count as success, so the key is left as
        // it was.
        if (plainText.isNullOrEmpty()) return true
        encrypter.reset()
        val encrypted = encrypter.encrypt(plainText)
        if (encrypted.isNullOrEmpty()) return false
        return prefs.edit().putString(key, encrypted).commit()
    }

}
