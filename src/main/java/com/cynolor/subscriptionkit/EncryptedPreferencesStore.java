package com.cynolor.subscriptionkit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import com.cynolor.foundationkit.security.Encrypter;

/**
 * Base for stores that keep encrypted String values in a SharedPreferences file named by the
 * subclass. Values pass through the encrypter; keys are stored as given.
 */
public abstract class EncryptedPreferencesStore {

    /**
     * Context used to grant access to SharedPreferences.
     */
    private final Context context;
    /**
     * Interface to encryption service which is used to encrypt and decrypt all values when reading and writing.
     */
    private final Encrypter encrypter;
    /**
     * Lazily created instance of SharedPreferences made accessible to subclasses.
     */
    private final Lazy<SharedPreferences> preferences = LazyKt.lazy(new PreferencesProvider());

    public EncryptedPreferencesStore(Context context, Encrypter encrypter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(encrypter, "encrypter");
        this.context = context;
        this.encrypter = encrypter;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Read an encrypted String from the Preferences.
     *
     * @param key of type String used when writing to Preferences
     * @return decrypted String, or null if no value is stored
     */
    protected final String readDecrypted(@NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String encryptedValue = readRaw(key);
        if (encryptedValue != null) {
            // reset() runs before every decrypt and every encrypt, so the encrypter is ready
            // whichever operation comes first.
            encrypter.reset();
            return encrypter.decrypt(encryptedValue);
        }
        return null;
    }

    public final Encrypter getEncrypter() {
        return encrypter;
    }

    public final SharedPreferences getPreferences() {
        return preferences.getValue();
    }

    /**
     * Name of the Preferences file used by this store.
     *
     * @return name of the preferences file
     */
    public abstract String getPreferencesName();

    /**
     * Asking for getPreferencesName only here keeps the abstract call out of this class's
     * constructor, when subclass fields are not yet set.
     */
    private final class PreferencesProvider implements Function0<SharedPreferences> {

        @Override
        public final SharedPreferences invoke() {
            return getContext().getSharedPreferences(getPreferencesName(), 0);
        }
    }

    /**
     * Read a String from the Preferences assuming it was saved in the form of an encrypted String.
     * If no value is found null will be returned.
     *
     * @param key the key of type String used when writing to Preferences
     * @return Encrypted String from the Preferences
     */
    protected final String readRaw(@NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getPreferences().getString(key, null);
    }

    /**
     * List of all keys which are stored in the Preferences.
     *
     * @return a list of all reachable keys
     */
    public abstract List<String> getKeys();

    /**
     * Save a String into the Preferences in the form of an encrypted String.
     *
     * @param key   the key of type String used when reading from Preferences
     * @param value String which will be encrypted and written to preferences
     * @return false for an empty value, otherwise the result of committing the write
     */
    protected final boolean writeEncrypted(@NotNull String key, @NotNull String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "plainText");
        // An empty value is rejected without writing, so any older value stored under the key
        // stays in place.
        if (value.length() == 0) {
            return false;
        }
        encrypter.reset();
        String encryptedText = encrypter.encrypt(value);
        // commit() writes synchronously and reports success, which is the value returned to the
        // caller.
        return getPreferences().edit().putString(key, encryptedText).commit();
    }
}
