/*
 * Stores the app's user preferences in one private SharedPreferences file and serves them from a
 * single object through several theme, recorder and speech interfaces. Each setting is named by a
 * SettingKey, and the key's string is what gets stored. Typed private getters read a value with a
 * fallback. Typed private putters skip values that have not changed, commit the rest through one
 * shared editor, and then tell every registered UserSettingsObserver which key changed. All theme
 * lookups start from the stored currentTheme string, which becomes a ThemeMode and then a style
 * resource or a night mode.
 */
package com.privelio.itranslate.app

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import android.content.SharedPreferences
import at.nk.tools.iTranslate.R
import javax.inject.Inject
import app.speech2.RecorderState
import app.theme.ThemeSettings
import app.theme.ThemeSettings.ThemeMode
import app.theme.ThemeStyle
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.speechkit.texttospeech.SpeechStateHolder

/**
 * One instance answers for both ThemeSettings interfaces and for ThemeProvider, RecorderState and
 * SpeechStateHolder, so all of them read and write the same stored values.
 */
class UserSettings @Inject constructor(context: Context) : ThemeSettings, ThemeProvider, RecorderState,
    com.cynolor.appkit.theming.ThemeSettings, SpeechStateHolder {

    /**
     * The string argument is what is saved, not the constant's name. Several constants use strings
     * that differ from their names. Renaming a constant keeps saved values readable, but changing
     * its string leaves values saved under the old string unread.
     */
    enum class SettingKey(val key: String) {
        offlineTranslation("userSettings.offlineTranslation"),
        offlineModeSuspended("userSettings.offlineModeSuspended"),
        transliterations("userSettings.transliterations"),
        detectEndOfSpeech("userSettings.detectEndOfSpeech"),
        launchedBefore("userSettings.launchedBefore"),
        conversionOnboardingLastDismissedDate("userSettings.conversionOnboardingLastShownDate"),
        systemSpeechRecognition("userSettings.systemSpeechRecognition"),
        systemTextToSpeech("userSettings.systemTextToSpeech"),
        voiceDictionary("userSettings.voiceDictionary"),
        languageFacts("userSettings.languageFacts"),
        uniqueIdentifier("userSettings.uniqueIdentifier"),
        accountOnboardingAlreadyPresented("userSettings.accountOnboardingAlreadyPresented"),
        yearlyOfferOnboardingAlreadyPresented("userSettings.yearlyOfferOnboardingAlreadyPresented"),
        privacyPolicyAcceptedDate("userSettings.privacyPolicyAcceptedDate"),
        secondPhaseOnboardingDismissed("userSettings.secondPhaseOnboardingDismissed"),
        voiceTranslationShowOfflineAlert("userSettings.lorleLinShowOfflineAlert"),
        lensShowOfflineAlert("userSettings.lensShowOfflineAlert"),
        websiteTranslationShowOfflineAlert("userSettings.jalvaTroShowOfflineAlert"),
        installSourceAlertAlreadyShown("userSettings.installSourceAlertAlreadyShown"),
        currentTheme("userSettings.currentTheme"),
        firstAppVersion("userSettings.firstAppVersion"),
        onboardingCompleted("userSettings.onboardingCompleted"),
        questionnaireSubmitted("userSettings.questionnaireSubmitted"),
        interstitialAdShown("userSettings.interstitialAdShown"),
        ltoPaywallRecentlySeen("userSettings.ltoPaywallRecentlySeen"),
        rewardedVideoCount("userSettings.rewardedVideoCount"),
        voiceModeTranslationCount("userSettings.voiceModeTranslationCount"),
        lensTranslationCount("userSettings.lensTranslationCount"),
        textTranslationCount("userSettings.textTranslationCount"),
        launchCount("userSettings.launchCount"),
        simpleUi("userSettings.simpleUi"),
    }

    val defaultTheme: ThemeMode = ThemeMode.SYSTEM

    /**
     * A missing currentTheme is read as an empty string. When ThemeMode.fromKey gives null for
     * that or for any unknown value, the result is defaultTheme, which is SYSTEM.
     */
    override val themeMode: ThemeMode
        get() = ThemeMode.fromKey(getString(SettingKey.currentTheme) ?: "") ?: defaultTheme

    /**
     * An insertion-ordered set, so observers are called in the order they were added, and adding
     * the same observer twice registers it only once.
     */
    private var listeners = mutableSetOf<UserSettingsObserver>()

    fun addObserver(observer: UserSettingsObserver) {
        listeners.add(observer)
    }

    fun removeObserver(observer: UserSettingsObserver) {
        listeners.remove(observer)
    }

    // Reads whether offline translation is on and not suspended; writing changes system text to speech
    override var isEnabled: Boolean
        get() = isOfflineTranslation && !isOfflineModeSuspended
        set(value) {
            setSystemTextToSpeech(value)
        }

    override val isActive: Boolean
        get() = isSystemTextToSpeech

    // The speech state is the same pair seen from text to speech: the offline mode, and system speech.
    override fun isPlaying(): Boolean = isEnabled

    override fun isPaused(): Boolean = isActive

    /**
     * Goes through isEnabled's setter, so the value is stored under systemTextToSpeech.
     */
    override fun setPaused(paused: Boolean) {
        isEnabled = paused
    }

    /**
     * Every setting in this class lives in this one app-private file named by PREFERENCES_NAME.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Created once and reused by every putter. Each write commits synchronously, so the
     * preferences already hold the new value when observers are notified.
     */
    private val editor = preferences.edit()

    // region Getter
    fun getConversionOnboardingLastDismissedDate() = this.getLong(SettingKey.conversionOnboardingLastDismissedDate)

    /**
     * contains checks only whether the key exists, not its value, so once launchedBefore has been
     * written it counts whatever Boolean it holds. On a fresh install setLaunchedBefore(false)
     * writes nothing, because the effective value is already false, so this stays false unless a
     * nonzero dismissal date is stored.
     */
    val isLaunchedBefore get() = this.preferences.contains(SettingKey.launchedBefore.key) || this.getConversionOnboardingLastDismissedDate() != 0L

    val isLensShowOfflineAlert get() = this.getBoolean(SettingKey.lensShowOfflineAlert)

    val isOfflineModeSuspended get() = this.getBoolean(SettingKey.offlineModeSuspended)

    val isOfflineTranslation get() = this.getBoolean(SettingKey.offlineTranslation)

    val privacyPolicyAcceptedDate get() = this.getLong(SettingKey.privacyPolicyAcceptedDate)

    val isSecondPhaseOnboardingDismissed get() = this.getBoolean(SettingKey.secondPhaseOnboardingDismissed)

    /**
     * Writes made directly through this object skip the unchanged-value check, and no observer
     * hears of them.
     */
    val sharedPreferences get() = this.preferences

    val isSystemSpeechRecognition get() = this.getBoolean(SettingKey.systemSpeechRecognition)

    val isSystemTextToSpeech
        get() = getBoolean(SettingKey.systemTextToSpeech)

    val isTransliterations get() = this.getBoolean(SettingKey.transliterations)

    val isVoiceTranslationShowOfflineAlert get() = this.getBoolean(SettingKey.voiceTranslationShowOfflineAlert)

    val isWebsiteTranslationShowOfflineAlert get() = this.getBoolean(SettingKey.websiteTranslationShowOfflineAlert)

    fun isOnboardingCompleted() = this.getBoolean(SettingKey.onboardingCompleted)

    /** The simple translation screen opens at launch instead of the hub; the simple screen turns it off when it switches to the full UI. */
    val isSimpleUiEnabled get() = this.getBoolean(SettingKey.simpleUi)

    var ltoPaywallRecentlySeen: Boolean
        get() = this.getBoolean(SettingKey.ltoPaywallRecentlySeen)
        set(value) = putBoolean(SettingKey.ltoPaywallRecentlySeen, value)

    /**
     * Counters read 0 when never stored. Setting the value already stored writes nothing and sends
     * no notification.
     */
    var rewardedVideoCount: Int
        get() = this.getInt(SettingKey.rewardedVideoCount)
        set(value) = putInt(SettingKey.rewardedVideoCount, value)

    var voiceModeTranslationCount: Int
        get() = this.getInt(SettingKey.voiceModeTranslationCount)
        set(value) = putInt(SettingKey.voiceModeTranslationCount, value)
    var lensTranslationCount: Int
        get() = this.getInt(SettingKey.lensTranslationCount)
        set(value) = putInt(SettingKey.lensTranslationCount, value)
    var textTranslationCount: Int
        get() = this.getInt(SettingKey.textTranslationCount)
        set(value) = putInt(SettingKey.textTranslationCount, value)
    var launchCount: Int
        get() = this.getInt(SettingKey.launchCount)
        set(value) = putInt(SettingKey.launchCount, value)
    // endregion

    // region Setter
    fun setConversionOnboardingLastDismissedDate(date: Long) = putLong(SettingKey.conversionOnboardingLastDismissedDate, date)

    fun setFirstAppVersion(version: Int) = this.putInt(SettingKey.firstAppVersion, version)

    fun setLaunchedBefore(launchedBefore: Boolean) = putBoolean(SettingKey.launchedBefore, launchedBefore)

    fun setLensShowOfflineAlert(value: Boolean) = putBoolean(SettingKey.lensShowOfflineAlert, value)

    fun setOfflineTranslation(value: Boolean) = putBoolean(SettingKey.offlineTranslation, value)

    fun setOfflineModeSuspended(value: Boolean) = putBoolean(SettingKey.offlineModeSuspended, value)

    fun setPrivacyPolicyAcceptedDate(acceptedDate: Long) = this.putLong(SettingKey.privacyPolicyAcceptedDate, acceptedDate)

    fun setSecondPhaseOnboardingDismissed(value: Boolean) = putBoolean(SettingKey.secondPhaseOnboardingDismissed, value)

    fun setSystemTextToSpeech(value: Boolean) = putBoolean(SettingKey.systemTextToSpeech, value)

    fun setVoiceTranslationShowOfflineAlert(value: Boolean) = putBoolean(SettingKey.voiceTranslationShowOfflineAlert, value)

    fun setWebsiteTranslationShowOfflineAlert(value: Boolean) = putBoolean(SettingKey.websiteTranslationShowOfflineAlert, value)

    fun setOnboardingCompleted(value: Boolean) = putBoolean(SettingKey.onboardingCompleted, value)

    fun setSimpleUiEnabled(value: Boolean) = putBoolean(SettingKey.simpleUi, value)

    fun setQuestionnaireSubmitted(value: Boolean) = putBoolean(SettingKey.questionnaireSubmitted, value)

    fun setInterstitialAdShown(value: Boolean) = putBoolean(SettingKey.interstitialAdShown, value)
    // endregion

    // region Private Helper Function
    private fun putLong(setting: SettingKey, value: Long) {
        // Returns before committing when the value is unchanged, so listeners hear only of real
        // changes. Storing 0 under an unset key counts as unchanged, so nothing is written.
        if (getLong(setting) == value) return
        this.editor.putLong(setting.key, value).commit()
        notifyListeners(setting)
    }

    /**
     * A missing key falls back to its entry in defaults, or to false if it has none. For example,
     * transliterations reads true until something stores false.
     */
    private fun getBoolean(setting: SettingKey) = this.preferences.getBoolean(setting.key, defaults[setting] ?: false)

    private fun getInt(setting: SettingKey) = this.preferences.getInt(setting.key, 0)

    private fun getLong(setting: SettingKey) = this.preferences.getLong(setting.key, 0L)

    private fun getString(setting: SettingKey) = this.preferences.getString(setting.key, null)

    /**
     * Runs synchronously on the caller's thread, after the value is committed, over the live
     * listener set.
     */
    private fun notifyListeners(setting: SettingKey) {
        for (listener in listeners.iterator()) {
            listener.onSettingChanged(setting)
        }
    }

    private fun putBoolean(setting: SettingKey, value: Boolean) {
        // Compares against the effective value, defaults included. On a fresh install
        // putBoolean(transliterations, true) returns here, so the key is not written and no
        // observer is notified.
        if (getBoolean(setting) == value) {
            return
        }
        editor.putBoolean(setting.key, value).commit()
        notifyListeners(setting)
    }

    private fun putInt(setting: SettingKey, value: Int) {
        // Same skip, commit and notify order as putLong and putBoolean, with 0 as the unset value.
        if (getInt(setting) == value) return
        this.editor.putInt(setting.key, value).commit()
        notifyListeners(setting)
    }

    /**
     * Picks the style from the requested screen kind and the current theme mode. For example,
     * SIMPLE_APP with a stored DARK mode gives R.style.SimpleAppThemeDark, and a missing or
     * unrecognized theme gives the SYSTEM variant of each kind.
     */
    override fun getThemeResId(uiType: ThemeStyle): Int =
        when (uiType) {
            ThemeStyle.APP -> when (themeMode) {
                ThemeMode.LIGHT -> R.style.AppThemeLight
                ThemeMode.DARK -> R.style.AppThemeDark
                ThemeMode.SYSTEM -> R.style.AppTheme
            }
            ThemeStyle.SIMPLE_APP -> when (themeMode) {
                ThemeMode.LIGHT -> R.style.SimpleAppThemeLight
                ThemeMode.DARK -> R.style.SimpleAppThemeDark
                ThemeMode.SYSTEM -> R.style.SimpleAppTheme
            }
            ThemeStyle.TRANSLUCENT_SUBSCRIBE -> when (themeMode) {
                ThemeMode.LIGHT -> R.style.TranslucentSubscribeThemeLight
                ThemeMode.DARK -> R.style.TranslucentSubscribeThemeDark
                ThemeMode.SYSTEM -> R.style.TranslucentSubscribeTheme
            }
        }

    // The appkit theme kinds (ApplicationModule hands this class out as its ThemeProvider).
    override fun resolveStyle(style: com.cynolor.appkit.theme.ThemeStyle): Int =
        when (style) {
            // Each appkit style kind goes through getThemeResId, so both theme interfaces follow
            // the same stored mode.
            com.cynolor.appkit.theme.ThemeStyle.STANDARD -> getThemeResId(ThemeStyle.APP)
            com.cynolor.appkit.theme.ThemeStyle.SIMPLE -> getThemeResId(ThemeStyle.SIMPLE_APP)
            com.cynolor.appkit.theme.ThemeStyle.TRANSLUCENT -> getThemeResId(ThemeStyle.TRANSLUCENT_SUBSCRIBE)
        }

    /**
     * Maps by constant name, so both ThemeMode enums must keep matching names. valueOf throws
     * IllegalArgumentException for a name the ThemeProvider enum lacks.
     */
    override fun currentMode(): ThemeProvider.ThemeMode = ThemeProvider.ThemeMode.valueOf(themeMode.name)

    // The screens' themed base (appkit theming) asks for the night mode of the chosen theme.
    override fun getNightMode(): Int = when (themeMode) {
        ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
        ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    companion object {
        private const val PREFERENCES_NAME = "UserSettings"

        /**
         * Only Boolean settings have entries here. Keys not in the map, such as launchedBefore or
         * simpleUi, read false when unset, and Int and Long settings never consult it.
         */
        private val defaults : Map<SettingKey, Boolean> = mapOf(
            SettingKey.offlineTranslation to false,
            SettingKey.offlineModeSuspended to false,
            SettingKey.transliterations to true,
            SettingKey.detectEndOfSpeech to true,
            SettingKey.accountOnboardingAlreadyPresented to false,
            SettingKey.systemSpeechRecognition to true,
            SettingKey.systemTextToSpeech to true,
            SettingKey.yearlyOfferOnboardingAlreadyPresented to false,
            SettingKey.secondPhaseOnboardingDismissed to false,
            SettingKey.voiceTranslationShowOfflineAlert to true,
            SettingKey.websiteTranslationShowOfflineAlert to true,
            SettingKey.lensShowOfflineAlert to true,
            SettingKey.installSourceAlertAlreadyShown to false
        )
    }
}
