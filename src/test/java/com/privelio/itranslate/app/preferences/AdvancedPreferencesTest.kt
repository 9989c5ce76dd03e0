/*
 * Opens the advanced preferences activity as the manifest declares it and works on the
 * SettingsFragment found in its container. A theme pick passes through the change listener, is
 * stored in UserSettings and announced to ThemeNotifier observers, and a later screen applies it
 * as AppCompat's default night mode. The system speech switch starts checked. Turning it on while
 * no engine is installed is refused, and a dialog offers the engine's store page.
 */
package com.privelio.itranslate.app.preferences

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.SwitchPreferenceCompat
import app.theme.ThemeSettings.ThemeMode
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.theming.ThemeNotifier
import com.cynolor.appkit.theming.ThemeSettings
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.activities.AdvancedPreferencesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The advanced preferences screen in the app as started from the manifest, with its component. */
@RunWith(RobolectricTestRunner::class)
class AdvancedPreferencesTest {

    private fun open(): Pair<AdvancedPreferencesActivity, SettingsFragment> {
        val activity = Robolectric.buildActivity(AdvancedPreferencesActivity::class.java).setup().get()
        // Idling the main looper runs work posted during setup before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.advanced_settings_preferences_framelayout)
        // The cast fails the test if the container holds another fragment or none.
        return activity to fragment as SettingsFragment
    }

    /**
     * The theme list under the currentTheme key; !! fails the test if it is missing.
     */
    private fun SettingsFragment.theme() = findPreference<ListPreference>(UserSettings.SettingKey.currentTheme.key)!!

    @Test
    fun theAdvancedPreferencesOpenWithTheThemeAndSpeechEntries() {
        val (activity, fragment) = open()
        assertEquals("Advanced settings", activity.supportActionBar!!.title)
        assertEquals("Theme", fragment.theme().title)
        // Nothing chosen yet: the stored default shows as the summary.
        assertEquals("System default", fragment.theme().summary)
        val speech = fragment.findPreference<SwitchPreferenceCompat>(UserSettings.SettingKey.systemTextToSpeech.key)!!
        assertTrue(speech.isChecked)
    }

    @Test
    fun aChosenThemeIsStoredInUserSettingsAndTheNextScreenTakesItsNightMode() {
        val (activity, fragment) = open()
        // The open screen would recreate itself (Robolectric cannot); a recorder hears the change.
        ThemeNotifier.removeObserver(activity)
        // Collects each mode the notifier announces while the recorder is registered.
        val heard = mutableListOf<ThemeSettings.ThemeMode>()
        val recorder = object : ThemeNotifier.ThemeObserver {
            override fun onThemeChanged(theme: ThemeSettings.ThemeMode) { heard += theme }
        }
        ThemeNotifier.addObserver(recorder)
        val theme = fragment.theme()
        // What the list dialog does on a pick: ask the listener, then store the value.
        if (theme.callChangeListener("dark")) theme.value = "dark"
        // Unregistered straight after the pick, so later theme notifications in the same run don't
        // reach it.
        ThemeNotifier.removeObserver(recorder)

        assertEquals("Dark", theme.summary)
        assertEquals(listOf(ThemeSettings.ThemeMode.DARK), heard)
        // UserSettings stores a ThemeMode from app.theme.ThemeSettings, which is a different type
        // from the one the notifier announces.
        assertEquals(ThemeMode.DARK, UserSettings(activity).themeMode)
        // A new screen picks up the stored mode on creation and sets it globally through
        // AppCompatDelegate.
        open()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun turningOnGoogleSpeechWithoutItsEngineLeavesTheSwitchOffAndOffersTheDownload() {
        val (activity, fragment) = open()
        val speech = fragment.findPreference<SwitchPreferenceCompat>(UserSettings.SettingKey.systemTextToSpeech.key)!!
        // The switch starts checked, so it is turned off first in order to test turning it on.
        speech.isChecked = false

        // The change is held back until the voices are checked; no Google engine is installed.
        assertFalse(speech.callChangeListener(true))
        // A false listener result keeps the switch off, and nothing is written to UserSettings.
        assertFalse(speech.isChecked)
        assertFalse(UserSettings(activity).isSystemTextToSpeech)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button leads to an ACTION_VIEW intent whose query names the speech engine's
        // package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val download = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("id=com.google.android.tts", download.data!!.query)
    }
}
