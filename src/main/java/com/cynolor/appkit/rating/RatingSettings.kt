/*
 * Persists rating-reminder state in a private SharedPreferences file: counters for app starts and
 * translations, the thresholds they must reach, and the user's rate or decline decision. Every
 * property reads from preferences on each access, and every write commits synchronously through
 * one shared editor, so nothing is cached in memory. recordRatingDecision stores the answer,
 * resets both counters and doubles both thresholds, which spaces the next reminder further out.
 */
package com.cynolor.appkit.rating

import android.content.Context
import android.content.SharedPreferences

class RatingSettings(context: Context) {

    val isReminderActive: Boolean
        get() = readBoolean(Key.reminderActive, true)

    val isFeedbackRequested: Boolean
        get() = readBoolean(Key.shouldAskForFeedback, true)

    /**
     * Defaults to 5; after one decision it becomes 10, then 20.
     */
    var minAppStartsBetweenReminders: Int
        get() =  readInt(Key.minAppStartsBetweenReminders, 5)
        set(value) = writeInt(Key.minAppStartsBetweenReminders, value)

    /**
     * Defaults to 25; after one decision it becomes 50.
     */
    var minTranslationsBetweenReminders: Int
        get() = readInt(Key.minTranslationsBetweenReminders, 25)
        set(value) = writeInt(Key.minTranslationsBetweenReminders, value)

    var appStarts: Int
        get() = readInt(Key.appStarts, 0)
        private set(value) = writeInt(Key.appStarts, value)

    var translations: Int
        get() = readInt(Key.translations, 0)
        private set(value) = writeInt(Key.translations, value)

    private var userDidDeclineToRate: Boolean
        get() = readBoolean(Key.userDidDeclineToRate, false)
        set(value) = writeBoolean(Key.userDidDeclineToRate, value)

    var isUserDidRate: Boolean
        get() = readBoolean(Key.userDidRate, false)
        private set(value) = writeBoolean(Key.userDidRate, value)

    /**
     * Reads the stored count and writes it back plus one, so 0 becomes 1 on the first launch.
     */
    fun incrementAppStarts() {
        appStarts += 1
    }

    fun incrementTranslations() {
        translations += 1
    }

    /**
     * Example: with thresholds of 5 and 25 and counters of 7 and 30, the counters become 0 and the
     * thresholds become 10 and 50.
     */
    fun recordRatingDecision(isRating: Boolean) {
        isUserDidRate = isRating
        userDidDeclineToRate = !isRating
        appStarts = 0
        translations = 0
        minAppStartsBetweenReminders *= reminderMultiplier
        minTranslationsBetweenReminders *= reminderMultiplier
    }

    ////// Private ///////////////

    enum class Key(val preferenceKey: String) {
        /**
         * The strings are the keys actually stored on disk, so renaming one orphans its saved
         * value.
         */
        reminderActive("ratingSettings.reminderActive"),
        shouldAskForFeedback("ratingSettings.shouldAskForFeedback"),
        minAppStartsBetweenReminders("ratingSettings.reminderMinAppStarts"),
        minTranslationsBetweenReminders("ratingSettings.reminderMinTranslations"),
        appStarts("ratingSettings.appStarts"),
        translations("ratingSettings.translations"),
        userDidDeclineToRate("ratingSettings.userDidDeclineToRate"),
        userDidRate("ratingSettings.userDidRate"),
    }

    // Factors
    private val reminderMultiplier = 2

    companion object {
        private var preferencesName: String = "RatingSettings"
    }

    // Preferences
    private val preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    /**
     * A single editor is reused, and each put is followed by commit.
     */
    private val editor = preferences.edit()

    // Getters, Setters

    private fun readBoolean(key: Key, defaultValue: Boolean) =
            preferences.getBoolean(key.preferenceKey, defaultValue)

    private fun readInt(key: Key, defaultValue: Int) =
            preferences.getInt(key.preferenceKey, defaultValue)

    private fun writeBoolean(key: Key, value: Boolean) {
        editor.putBoolean(key.preferenceKey, value).commit()
    }

    private fun writeInt(key: Key, value: Int) {
        editor.putInt(key.preferenceKey, value).commit()
    }
}
