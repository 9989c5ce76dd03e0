/*
 * Holds the current User in memory, loaded once from encrypted preferences when the store is
 * built, and keeps it in step with disk. persistUser and deleteUserData write to preferences first
 * and change the in-memory user only when that write succeeds. Every assignment to user, even of
 * the same value, notifies each registered Observer synchronously on the calling thread.
 */
package com.cynolor.subscriptionkit.user

import android.content.Context
import com.cynolor.foundationkit.security.Encrypter
import com.cynolor.subscriptionkit.SecurePreferencesStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.properties.Delegates
import timber.itranslate.Timber

@Singleton
class UserStore @Inject constructor(
        context: Context,
        encrypter: Encrypter
) : SecurePreferencesStore(context, encrypter) {

    override val keys = listOf(Key.USER.key)

    override val preferencesName = "user_store_preferences"

    interface Observer {
        fun onChanged(user: User?)
    }

    enum class Key(val key: String) {
        USER("environment.user"),
        SYNCED("environment.user.synced")
    }

    private val observers = mutableSetOf<Observer>() // Use a WeakHash map if memory leaks is an issue

    /**
     * Starts from whatever is stored on disk at construction; the observable delegate calls
     * notifyChange after each later set, but not for this initial value.
     */
    var user by Delegates.observable(retrieveUser()) { _, _, newValue -> notifyChange(newValue) }

    internal fun notifyChange(user: User?) {
        observers.forEach { it.onChanged(user) }
    }

    /**
     * Decrypts and parses the stored JSON; any parse failure is logged and treated as no user.
     */
    private fun retrieveUser(): User? {
        val userJson = loadEncrypted(Key.USER.key).orEmpty()
        return try {
            UserParser.getGsonParser().fromJson(userJson, User::class.java)
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    /**
     * Persist the User to disk in encrypted form and update the in-memory representation
     */
    internal fun persistUser(user: User): Boolean {

        val userJson = UserParser.getGsonParser().toJson(user)

        val success = saveEncrypted(Key.USER.key, userJson)

        if (success) {
            this.user = user
        }

        return success
    }

    fun deleteUserData(): Boolean {

        // commit writes synchronously and reports success, so the in-memory user is cleared only
        // once the entry is gone from disk.
        val success = preferences.edit().remove(Key.USER.key).commit()

        if (success) {
            user = null
        }

        return success
    }

    fun addObserver(observer: Observer) {
        if (observers.contains(observer)) return
        observers.add(observer)
    }

    fun removeObserver(observer: Observer) {
        if (!observers.contains(observer)) return
        observers.remove(observer)
    }

    fun removeAllObservers() {
        observers.clear()
    }
}
