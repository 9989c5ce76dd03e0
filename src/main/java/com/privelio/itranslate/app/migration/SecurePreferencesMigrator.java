package com.privelio.itranslate.app.migration;

import android.content.SharedPreferences;

import com.cynolor.subscriptionkit.SecurePreferencesStore;

import com.cynolor.foundationkit.security.Encrypter;
import com.cynolor.foundationkit.security.Hashing;

import java.util.List;

/**
 * Migrator that can be used to encrypt existing unsecured shared preferences.
 */
public final class SecurePreferencesMigrator {
    private final String securedKey = "secured";

    /**
     * Migrate data by encrypting the secured preference entries with the given encrypter.
     *
     * @param securePreferences list of preferences which may be secured
     */
    public final void migrateSecurePreferences(List<? extends SecurePreferencesStore> securePreferences) {
        for (SecurePreferencesStore store : securePreferences) {
            SharedPreferences preferences = store.getPreferences();
            String secured = preferences.getString(this.securedKey, null);
            if (secured == null || secured.length() == 0) {
                for (String key : store.getKeys()) {
                    // An entry that fails to encrypt is removed rather than left in plain text.
                    if (!migrateEntry(preferences, store.getEncrypter(), key)) {
                        preferences.edit().remove(key).apply();
                    }
                }
                // commit writes synchronously, so the marker is stored even when some entries were
                // removed.
                preferences.edit().putString(this.securedKey, Hashing.INSTANCE.sha512Hex(store.getEncrypter().getKey())).commit();
            }
        }
    }

    /**
     * Encrypts a single entry in place; returns false if encryption produced nothing.
     */
    private final boolean migrateEntry(SharedPreferences sharedPreferences, Encrypter encrypter, String key) {
        String string = sharedPreferences.getString(key, null);
        boolean encryptionFailed = true;
        if (string == null || string.length() == 0) {
            return true;
        }
        encrypter.reset();
        String encrypt = encrypter.encrypt(string);
        if (encrypt != null && encrypt.length() != 0) {
            encryptionFailed = false;
        }
        if (encryptionFailed) {
            return false;
        }
        return sharedPreferences.edit().putString(key, encrypt).commit();
    }
}
