/*
 * Shows a preference screen stored in the "UserSettings" shared preferences file and reacts to
 * changes of the theme list and the system text-to-speech switch. Dependencies are injected in
 * onAttach, then onCreatePreferences inflates the XML and registers this fragment as the change
 * listener for those two preferences. A theme change updates the list summary and passes the new
 * value to ThemeNotifier observers. Turning the speech switch on is rejected at first while a
 * voice lookup runs, and its callback then sets the switch itself: checked on success, or
 * unchecked with a dialog offering a download on error.
 */
package com.privelio.itranslate.app.preferences

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.theming.ThemeNotifier
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsStatus
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.UserSettings.SettingKey.currentTheme
import com.privelio.itranslate.app.UserSettings.SettingKey.systemTextToSpeech
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener, HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var settings: UserSettings

    @Inject
    lateinit var voiceDataSource: VoiceDataSource

    @Inject
    lateinit var offlineRepository: OfflineTranslationManager

    @Inject
    lateinit var foundationTools: AppInfoProvider

    companion object {
        fun newInstance(): SettingsFragment = SettingsFragment()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must be set before setPreferencesFromResource so the inflated preferences read and write
        // this file instead of the default one.
        preferenceManager.sharedPreferencesName = "UserSettings"
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // Runs after inflation because findPreference finds nothing until the screen exists.
        bindPreferenceListeners()
    }

    /**
     * Requests the Google TTS status from the voice data source.
     *
     * Will show a dialog if something went wrong
     */
    private fun requestTtsDownloadCheck(compat: SwitchPreferenceCompat?) {
        // The switch state is decided in this callback, not by the return value of
        // onPreferenceChange.
        voiceDataSource.fetchGoogleVoices {
            applyTtsResponse(compat, it)
        }
    }

    /**
     * Setting isChecked in code does not go through onPreferenceChange, so this cannot re-trigger
     * the lookup; the dialog is skipped if the fragment no longer has a context.
     */
    private fun applyTtsResponse(compat: SwitchPreferenceCompat?, it: GoogleTtsStatus) {
        if (it.error) {
            compat?.isChecked = false
            context?.let { context ->
                val dialog = AlertDialog.Builder(context)
                    .setTitle(getString(R.string.error))
                    .setMessage(R.string.google_text_to_speech_is_not_installed_download_now)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.download) { _, _ ->
                        openTtsDownloadPage(context)
                    }

                // The button colours depend on whether offline translation is enabled.
                dialog.show().setButtonColors(offlineRepository.isOfflineTranslationEnabled())
            }
        } else {
            compat?.isChecked = true
        }
    }

    private fun openTtsDownloadPage(context: Context) {
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")

        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach so the lateinit fields are filled before any later
        // lifecycle callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Child fragments get their injector from this fragment through this method.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Shows the chosen entry of a ListPreference as its summary and applies the corresponding
     * changes when needed, in this case with SettingsKey.currentTheme.
     * Enabling systemTextToSpeech first checks whether Google TTS is available.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (preference is ListPreference) {
            with(preference) {
                // The summary is the entry at the same index as newValue in entryValues, e.g.
                // values ["light","dark"] with entries ["Light","Dark"] and newValue "dark" give
                // index 1 and summary "Dark".
                summary = entries[entryValues.indexOf(newValue as CharSequence?)]
            }

            // Every ListPreference is passed on; applyThemeChange filters by key.
            applyThemeChange(preference, newValue as String?)
        }

        when (preference.key) {
            systemTextToSpeech.key -> {
                // Only switching on is intercepted; switching off falls through and is accepted.
                if (newValue == true) {
                    requestTtsDownloadCheck(preference as SwitchPreferenceCompat)
                    // Returning false rejects the change, so the switch stays off until the lookup
                    // callback sets it.
                    return false
                }
            }
        }


        // Accepts the change, so the preference persists newValue.
        return true
    }

    /**
     * Only applies the theme if the changed preference is the current theme
     */
    private fun applyThemeChange(preference: ListPreference, newValue: String?) {
        when (preference.key) {
            currentTheme.key -> {
                // Observers receive the raw entry value string, not the displayed entry.
                ThemeNotifier.notifyObservers(newValue)
            }
            else -> {
                //ignore the others
            }
        }
    }

    private fun bindPreferenceListeners() {
        /*
         * Show current value on summary and set onPreferenceChangeListener
         */
        preferenceScreen.findPreference<ListPreference>(currentTheme.key)?.apply {
            // Shows the stored entry on first display, before any change event.
            summary = entry
            onPreferenceChangeListener = this@SettingsFragment
        }

        preferenceScreen.findPreference<SwitchPreferenceCompat>(systemTextToSpeech.key)?.apply {
            // The switch gets no summary; only its change is intercepted.
            onPreferenceChangeListener = this@SettingsFragment
        }
    }
}
