/*
 * Keeps the rating counters, flags and last-prompt time in a private SharedPreferences file. Reads
 * come straight from the preferences with per-key defaults; every write goes through one shared
 * editor and is committed at once, so each value is stored before its setter returns. Counters
 * rise by read-then-write, and markRatingPrompted records the outcome, zeroes all three counters
 * and stamps the current time, which RatingPromptPolicy later reads for its cooldown.
 */
package com.privelio.itranslate.app.rating

import android.content.Context
import android.content.SharedPreferences

class RatingSettings(context: Context) {

    /**
     * Default number of days between reminders when none is stored.
     */
    private val baseCount = 2
    private val preferences: SharedPreferences = context.getSharedPreferences("RatingSettings", Context.MODE_PRIVATE)
    /**
     * One editor is reused for all writes; since each put is committed right away, no change is
     * left waiting for a later commit.
     */
    private val preferencesEditor: SharedPreferences.Editor = preferences.edit()

    /**
     * Example: a stored 3 becomes 4; with nothing stored the count starts from 0 and becomes 1.
     */
    fun incrementAppStartsCount() {
        setAppStartsCount(getAppStartsCount() + 1)
    }

    fun incrementTranslationCount() {
        val count = getTranslationCount()

        setTranslationCount(count + 1)
    }

    fun incrementTtsActionCount() {
        val count = getTtsActionCount()

        setTtsActionCount(count + 1)
    }

    fun getAppStartsCount(): Int {
        return getIntSetting(SettingKey.AppStartsCount, 0)
    }

    fun getTranslationCount(): Int {
        return getIntSetting(SettingKey.TranslationCount, 0)
    }

    fun getTtsActionCount(): Int {
        return getIntSetting(SettingKey.TtsActionCount, 0)
    }

    fun getMinDaysBetweenReminders(): Int {
        return getIntSetting(SettingKey.MinDaysBetweenReminders, baseCount)
    }

    fun isUserRated(): Boolean {
        return getBooleanSetting(SettingKey.UserRated, false)
    }

    /**
     * Defaults to true, so reminders stay on until false is stored under this key.
     */
    fun isReminderActive(): Boolean {
        return getBooleanSetting(SettingKey.ReminderActive, true)
    }

    /**
     * 0 when never stored, which places any cooldown far in the past.
     */
    fun getRatingReminderLastShown(): Long {
        return getLongSetting(SettingKey.RatingReminderLastShown, 0)
    }

    fun shouldAskForFeedback(): Boolean {
        return getBooleanSetting(SettingKey.ShouldAskForFeedback, false)
    }

    /**
     * Example with didRate false: UserRated becomes false, UserDeclinedToRate true, the three
     * counters 0 and the last-shown time now; each step commits on its own.
     */
    fun markRatingPrompted(didRate: Boolean) {
        setUserRated(didRate)
        setUserDeclinedToRate(!didRate)
        resetCounters()
        setRatingReminderLastShown(System.currentTimeMillis())
    }

    private fun resetCounters() {
        setAppStartsCount(0)
        setTranslationCount(0)
        setTtsActionCount(0)
    }

    private fun setAppStartsCount(count: Int) {
        putIntSetting(SettingKey.AppStartsCount, count)
    }

    private fun setTranslationCount(count: Int) {
        putIntSetting(SettingKey.TranslationCount, count)
    }

    private fun setTtsActionCount(count: Int) {
        putIntSetting(SettingKey.TtsActionCount, count)
    }

    private fun setUserDeclinedToRate(declined: Boolean) {
        putBooleanSetting(SettingKey.UserDeclinedToRate, declined)
    }

    private fun setUserRated(userRated: Boolean) {
        putBooleanSetting(SettingKey.UserRated, userRated)
    }

    /**
     * Public, unlike the other setters, so callers can stamp the time without recording a rating
     * outcome.
     */
    fun setRatingReminderLastShown(lastShown: Long) {
        putLongSetting(SettingKey.RatingReminderLastShown, lastShown)
    }

    private fun getBooleanSetting(settingKey: SettingKey, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(settingKey.key, defaultValue)
    }

    private fun putBooleanSetting(settingKey: SettingKey, isTrue: Boolean) {
        preferencesEditor.putBoolean(settingKey.key, isTrue).commit()
    }

    private fun getIntSetting(settingKey: SettingKey, defaultValue: Int): Int {
        return preferences.getInt(settingKey.key, defaultValue)
    }

    private fun putIntSetting(settingKey: SettingKey, intValue: Int) {
        preferencesEditor.putInt(settingKey.key, intValue).commit()
    }

    private fun getLongSetting(settingKey: SettingKey, defaultValue: Long): Long {
        return preferences.getLong(settingKey.key, defaultValue)
    }

    private fun putLongSetting(settingKey: SettingKey, longValue: Long) {
        preferencesEditor.putLong(settingKey.key, longValue).commit()
    }

    companion object {}

    /**
     * Each string is the stored preference key; changing one leaves values saved under the old key
     * unread.
     */
    enum class SettingKey(val key: String) {
        ReminderActive("ratingSettings.reminderActive"),
        ShouldAskForFeedback("ratingSettings.shouldAskForFeedback"),
        MinPositiveEventsBetweenReminders("ratingSettings.reminderMinPositiveEvents"),
        MinDaysBetweenReminders("ratingSettings.minDaysBetweenReminders"),
        AppStartsCount("ratingSettings.appStarts"),
        TranslationCount("ratingSettings.translations"),
        TtsActionCount("ratingSettings.ttsActions"),
        UserDeclinedToRate("ratingSettings.userDidDeclineToRate"),
        UserRated("ratingSettings.userDidRate"),
        RatingReminderLastShown("ratingSettings.ratingReminderLastShown")
    }
}
