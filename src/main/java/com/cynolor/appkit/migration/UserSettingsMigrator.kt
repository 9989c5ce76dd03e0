/*
 * Copies voice, transliteration, dictionary, language-fact and onboarding flags from an older
 * preference file into UserSettings in a single pass. The whole run is gated by shouldMigrate and
 * closed by markMigrated, both inherited from PreferenceMigrator, and sharedPreferences from that
 * interface supplies the old values. A key is copied only when the old file holds it, so settings
 * the user never changed keep whatever UserSettings defaults to.
 */
package com.cynolor.appkit.migration

import android.content.Context
import android.content.SharedPreferences
import com.cynolor.appkit.UserSettings
import com.cynolor.subscriptionkit.user.UserStore

class UserSettingsMigrator(override val context: Context, private val userStore: UserStore) : PreferenceMigrator {

    private val systemRecognitionKey      = "voice_settings_system_recognition"
    private val endOfSpeechKey            = "voice_settings_end_of_speech"
    private val autoSpeakKey              = "voice_settings_auto_speak"
    private val transliterationKey        = "voice_settings_transliteration"
    private val useSslConnectionKey = "settings_use_ssl_connection"
    private val dictionaryKey             = "voice_settings_dictionary"
    private val languageFactsKey          = "voice_settings_language_facts"
    private val showOnboardingKey         = "settings_show_onboarding"
    private val newsletterJsonKey        = "settings_newsletter_json"
    private val newsletterSubscribedKey   = "settings_newsletter_subscribed"
    private val newsletterEmailKey        = "settings_newsletter_email"
    private val newsletterUserIdKey       = "settings_newsletter_userid"

    /**
     * Override of the PreferenceMigrator property that names the legacy preference file to read
     * from.
     */
    override val preferencesName     = "at.nk.tools.iTranslate_preferences"

    /**
     * Returns an empty list both when migration is skipped and after it completes.
     */
    fun migrate(): List<String> {
        if (!shouldMigrate()) {
            return ArrayList()
        }

        val oldSP = sharedPreferences
        val userSettings = UserSettings(context)

        // The contains check means the default passed to getBoolean is never used; only values the
        // user actually stored are carried over.
        if (oldSP.contains(systemRecognitionKey)) {
            val enabled = oldSP.getBoolean(systemRecognitionKey, true)
            userSettings.setSystemSpeechRecognition(enabled)
        }

        if (oldSP.contains(endOfSpeechKey)) {
            val enabled = oldSP.getBoolean(endOfSpeechKey, true)
            userSettings.setDetectEndOfSpeech(enabled)
        }

        if (oldSP.contains(autoSpeakKey)) {
            val enabled = oldSP.getBoolean(autoSpeakKey, true)
            userSettings.setAutoReadTranslation(enabled)
        }

        if (oldSP.contains(autoSpeakKey)) {
            val enabled = oldSP.getBoolean(autoSpeakKey, true)
            userSettings.setAutoReadTranslation(enabled)
        }

        if (oldSP.contains(transliterationKey)) {
            val enabled = oldSP.getBoolean(transliterationKey, true)
            userSettings.setTransliterations(enabled)
        }

        if (oldSP.contains(dictionaryKey)) {
            val enabled = oldSP.getBoolean(dictionaryKey, true)
            userSettings.setVoiceDictionary(enabled)
        }

        if (oldSP.contains(languageFactsKey)) {
            val enabled = oldSP.getBoolean(languageFactsKey, true)
            userSettings.setLanguageFacts(enabled)
        }

        // The old flag said whether onboarding is still to be shown, so it is inverted here
        if (oldSP.contains(showOnboardingKey)) {
            val showOnboarding = oldSP.getBoolean(showOnboardingKey, false)
            userSettings.setOnboardingScreenAlreadyPresented(!showOnboarding)
        }

        // Runs only after every copy above, so if a setter throws, the migration is not marked as
        // done.
        markMigrated()
        return ArrayList()
    }
}
