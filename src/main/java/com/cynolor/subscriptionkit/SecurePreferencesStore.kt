package com.cynolor.subscriptionkit

import android.content.Context
import android.content.SharedPreferences
import com.cynolor.foundationkit.security.Encrypter

abstract class SecurePreferencesStore(val context: Context,
                                      val encrypter: Encrypter) {

    /**
     * Preferences name that this preferences store should use.
     */
    abstract val preferencesName: String
    /**
     * Keys of values that this preferences store should use.
     */
    abstract val keys: List<String>

    val preferences: SharedPreferences by lazy { context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE) }

    /**
     * Saves an encrypted text value.
     *
     * @param key Key identifying the entry.
     * @param plainText Plain text, which will be encrypted and saved.
     * @return True if saving worked properly, false otherwise.
     */
    protected fun saveEncrypted(key: String, plainText: String): Boolean {
        if (plainText.isEmpty()) return false

        encrypter.reset()
        val cipherText = encrypter.encrypt(plainText)
        val editor = preferences.edit()
        editor.putString(key, cipherText)
        return editor.commit()
    }

    /**
     * Loads a persisted, decrypted text value.
     *
     * @param key Key identifying which entry to load.
     *
     * @return Plain text if key was found.
     */
    protected fun loadEncrypted(key: String): String? {
        val value = getRawString(key)
        return value?.let {
            encrypter.reset()
            encrypter.decrypt(value)
        }
    }

    /**
     * Returns raw (untampered) text value for a key.
     *
     * @param key Key of the preferences entry.
     *
     * @return Persisted value.
     */
    protected fun getRawString(key: String): String? {
        return preferences.getString(key, null)
    }
}
