/*
 * Copies a fixed set of boolean voice and onboarding options from the older shared preferences
 * into UserSettings, one time only. The work is gated on isMigrated() and closed by
 * markMigrated(), both inherited through PreferenceMigrator. Each option is copied only when its
 * key exists in the old store. Several keys are declared here but never read by migrate(). Both
 * return paths give back a new empty list.
 */
package com.privelio.itranslate.app.migration

import android.content.Context
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.appkit.UserSettings

class UserSettingsMigrator(
        override val context: Context,
        private val userStore: UserStore
) : PreferenceMigrator {

    override val preferencesName: String = "at.nk.tools.iTranslate_preferences"

    private val voiceSystemRecognitionKey = "voice_settings_system_recognition"
    private val endOfSpeechKey = "voice_settings_end_of_speech"
    private val autoSpeakKey = "voice_settings_auto_speak"
    private val transliterationKey = "voice_settings_transliteration"
    private val useSslConnectionKey = "settings_use_ssl_connection"
    private val dictionaryKey = "voice_settings_dictionary"
    private val languageFactsKey = "voice_settings_language_facts"
    private val showOnboardingKey = "settings_show_onboarding"
    private val newsletterJsonKey = "settings_newsletter_json"
    private val newsletterSubscribedKey = "settings_newsletter_subscribed"
    private val newsletterEmailKey = "settings_newsletter_email"
    private val newsletterUserIdKey = "settings_newsletter_userid"

    /**
     * Has no side effects when isMigrated() is already true. Otherwise it writes every present
     * option and then sets the migrated mark. The caller gets an empty list either way.
     */
    fun migrate(): List<String> {
        if (isMigrated()) {
            return ArrayList()
        }

        val oldPreferences = getPreferences()
        val userSettings = UserSettings(context)

        // The contains() guard means the default passed to getBoolean is never the value that gets
        // used. An option missing from the old store leaves the UserSettings value as it was,
        // instead of resetting it to true.
        if (oldPreferences.contains(voiceSystemRecognitionKey)) {
            userSettings.setSystemSpeechRecognition(oldPreferences.getBoolean(voiceSystemRecognitionKey, true))
        }

        if (oldPreferences.contains(endOfSpeechKey)) {
            userSettings.setDetectEndOfSpeech(oldPreferences.getBoolean(endOfSpeechKey, true))
        }

        if (oldPreferences.contains(autoSpeakKey)) {
            userSettings.setAutoReadTranslation(oldPreferences.getBoolean(autoSpeakKey, true))
        }

        if (oldPreferences.contains(autoSpeakKey)) {
            userSettings.setAutoReadTranslation(oldPreferences.getBoolean(autoSpeakKey, true))
        }

        if (oldPreferences.contains(transliterationKey)) {
            userSettings.setTransliterations(oldPreferences.getBoolean(transliterationKey, true))
        }

        if (oldPreferences.contains(dictionaryKey)) {
            userSettings.setVoiceDictionary(oldPreferences.getBoolean(dictionaryKey, true))
        }

        if (oldPreferences.contains(languageFactsKey)) {
            userSettings.setLanguageFacts(oldPreferences.getBoolean(languageFactsKey, true))
        }

        // The meaning is inverted between the two stores. A stored show-onboarding value of true
        // means the screen was not yet presented, so setOnboardingScreenAlreadyPresented(false) is
        // called. A stored false leads to true.
        if (oldPreferences.contains(showOnboardingKey)) {
            userSettings.setOnboardingScreenAlreadyPresented(!oldPreferences.getBoolean(showOnboardingKey, false))
        }

        // This runs only after every copy above has been made. A second call to migrate() then
        // returns at the guard without writing the options again.
        markMigrated()

        return ArrayList()
    }
}
