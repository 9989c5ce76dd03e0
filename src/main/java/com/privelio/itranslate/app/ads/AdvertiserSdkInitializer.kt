package com.privelio.itranslate.app.ads

import android.app.Application

import com.brivirel.ads.Optimizer
import com.brivirel.ads.advertiser.TrackerAdjustConfig
import com.brivirel.ads.advertiser.interhelper.InterHelper
import com.cynolor.accountsuikit.activity.AccountActivity
import com.cynolor.accountsuikit.activity.CreateAccountActivity
import com.cynolor.accountsuikit.activity.DeleteAccountActivity
import com.cynolor.accountsuikit.activity.ForgotPasswordActivity
import com.cynolor.accountsuikit.activity.NoAccountActivity
import com.cynolor.accountsuikit.activity.RestorePurchaseWithAccountActivity
import com.cynolor.accountsuikit.activity.SignInActivity
import com.cynolor.accountsuikit.activity.YourProfileActivity
import com.cynolor.subscriptionuikit.activity.GoogleSubscribeActivity
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.cynolor.subscriptionuikit.activity.RestorePurchaseActivity
import com.cynolor.subscriptionuikit.activity.SubscribeActivity
import com.privelio.itranslate.app.activities.AdvancedPreferencesActivity
import com.privelio.itranslate.app.activities.FullscreenActivity
import com.privelio.itranslate.app.activities.LaunchActivity
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity
import com.privelio.itranslate.app.activities.VoiceRecordingActivity
import com.privelio.itranslate.app.conjugation.ConjugationCardsActivity
import com.privelio.itranslate.app.dialectpicker.DialectPickerActivity
import com.privelio.itranslate.app.lens.view.LensActivity
import com.privelio.itranslate.app.lens.view.LensFullscreenActivity
import com.privelio.itranslate.app.offlinepacks.OfflinePackActivity
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadProgressActivity
import com.privelio.itranslate.app.onboarding.OnBoardingActivity
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyActivity
import com.privelio.itranslate.app.settings.OpenSourceLibrariesActivity
// import com.privelio.itranslate.app.utils.debugmenu.DebugMenuActivity

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

/**
 * Configures and starts the brivirel ad SDK. It keeps the Application so the SDK gets an app-wide
 * context, not one tied to a single screen. The ads config is read from configHost, the app's
 * settings server.
 */
class AdvertiserSdkInitializer @Inject constructor(val app: Application, private val configHost: String) {
    /**
     * Activity classes handed to Optimizer.initialize. The line commented out names a screen that is
     * not in this build yet (the debug menu); a screen that is not built never runs, so the set is the
     * same for the running app. The element type only admits
     * DaggerAppCompatActivity subclasses, so a screen on another base class will not compile here.
     * Since this is a Set, listing a class twice changes nothing.
     */
    private val activities: Set<Class<out DaggerAppCompatActivity>> =
        setOf(
            LaunchActivity::class.java,
            DialectPickerActivity::class.java,
            VoiceRecordingActivity::class.java,
            ConjugationCardsActivity::class.java,
            TranslationSuggestionActivity::class.java,

            // offline packs
            OfflinePackActivity::class.java,

            // settings
            SettingsActivity::class.java,
            AdvancedPreferencesActivity::class.java,

            FullscreenActivity::class.java,

            // offline packs
            OfflinePacksDownloadProgressActivity::class.java,

            OnBoardingActivity::class.java,
            OpenSourceLibrariesActivity::class.java,

            // privacy
            PrivacyPolicyActivity::class.java,

            // navigation
            NavigationActivity::class.java,

            // lens
            LensFullscreenActivity::class.java,
            LensActivity::class.java,

            // debug
            // DebugMenuActivity::class.java,

            // accountuikit
            NoAccountActivity::class.java,
            SignInActivity::class.java,
            ForgotPasswordActivity::class.java,
            AccountActivity::class.java,
            CreateAccountActivity::class.java,
            YourProfileActivity::class.java,
            DeleteAccountActivity::class.java,
            RestorePurchaseWithAccountActivity::class.java,

            // subscription
            ProActivity::class.java,
            SubscribeActivity::class.java,
            GoogleSubscribeActivity::class.java,
            RestorePurchaseActivity::class.java,
        )

    /**
     * Each call builds a new config and calls Optimizer.initialize again. This class keeps no flag
     * to skip repeat calls.
     */
    fun initializeAdvertiserSdk() {
        // Impression, click and ILRD tokens are fixed strings, built into the tracker config that
        // is passed below.
        val adjustConfig =
            TrackerAdjustConfig.Builder()
                .impressionToken("YOUR_IMPRESSION_TOKEN")
                .clickToken("YOUR_CLICK_TOKEN")
                .ilrdToken("YOUR_ILRD_TOKEN")
                .build()

        // Arguments are positional: app, remote config location, default config file name,
        // activity set, then two flags. Keep this order if the signature changes.
        Optimizer.initialize(
            app,
            "$configHost/uploads/ads_config.json",
            "brivirel_default_ads_config.json",
            activities,
            false,
            true,
        )
        InterHelper
    }
}
