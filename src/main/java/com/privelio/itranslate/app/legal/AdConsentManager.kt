/*
 * Hooks the app's privacy consent flow up to its analytics and ad SDKs. applyConsentSettings
 * builds Tracker objects and registers them with legal.privacyManager, each paired with a callback
 * that pushes a consented flag into one SDK. For ad SDKs, each tracker's enabled value is read
 * from the consent that SDK already stores, so the registered state starts from the SDK's own
 * setting. The three analytics and profiling trackers are registered for every user. The ad
 * trackers are registered only when isUserPremiumUseCase.hasAccess() is false, and the Verve
 * tracker only if HyBid finishes initializing within five seconds.
 */
package com.privelio.itranslate.app.legal

import android.app.Application
import com.applovin.sdk.AppLovinPrivacySettings
import com.dormevan.legal.Legal
import com.dormevan.legal.privacy.Tracker
import com.dormevan.pico.PicoConfigHolder
import at.nk.tools.iTranslate.R
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.facebook.ads.AdSettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences
import com.smaato.sdk.core.SmaatoSdk
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.UserDataManager
import org.json.JSONObject
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class AdConsentManager(
    private val appContext: Application,
    private val pico: PicoConfigHolder,
    private val legal: Legal,
) {

    /**
     * Must be assigned before applyConsentSettings runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var isUserPremiumUseCase: PlayPassAccessProvider

    /**
     * Suspends only while waiting for HyBid at the end, for at most five seconds; everything
     * before that runs without suspending.
     */
    suspend fun applyConsentSettings() {
        val privacyManager = legal.privacyManager

        val picoTracker = Tracker.PicoProfiling(
            context = appContext,
            appName = appContext.getString(R.string.app_name),
            pico = pico,
        )
        privacyManager.registerTracker(picoTracker)

        val analyticsTracker = Tracker.FirebaseAnalytics(
            context = appContext,
            consentCallback = ::applyFirebaseAnalyticsConsent,
        )
        privacyManager.registerTracker(analyticsTracker)

        val firebaseProfilingTracker = Tracker.FirebaseProfiling(
            context = appContext,
            consentCallback = ::applyFirebaseAdConsent,
        )
        privacyManager.registerTracker(firebaseProfilingTracker)

        // When hasAccess() returns true the function returns here, so none of the ad-network
        // trackers below, nor Verve, are registered.
        if (isUserPremiumUseCase.hasAccess()) return

        // Defaults to enabled when AppLovin has no stored decision: unset gives true, set and
        // granted gives true, set and refused gives false.
        val appLovinTrackerEnabled = (
            !AppLovinPrivacySettings.isUserConsentSet(appContext)
                || AppLovinPrivacySettings.hasUserConsent(appContext)
        )
        val appLovinTracker = Tracker.AppLovin(
            context = appContext,
            enabled = appLovinTrackerEnabled,
            consentCallback = ::applyAppLovinConsent,
        )

        // Compared with true so that a missing Fyber value counts as not enabled.
        val fyberTrackerEnabled = InneractiveAdManager.getGdprConsent() == true
        val fyberTracker = Tracker.Fyber(
            context = appContext,
            enabled = fyberTrackerEnabled,
            consentCallback = ::applyFyberConsent,
        )

        // Enabled only when the current request configuration's child-directed tag equals 1.
        val googleAdsTrackerEnabled = (
            MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == 1
        )
        val googleAdsTracker = Tracker.GoogleMobileAds(
            context = appContext,
            enabled = googleAdsTrackerEnabled,
            consentCallback = ::applyGoogleAdsConsent,
        )

        val inMobiTracker = Tracker.InMobi(
            context = appContext,
            consentCallback = ::applyInMobiConsent,
        )

        val ironSourceTracker = Tracker.IronSource(
            context = appContext,
            consentCallback = ::applyIronSourceConsent,
        )

        // Meta's tracker always starts enabled; no stored value is read from that SDK.
        val metaAudienceNetworkTrackerEnabled = true
        val metaAudienceNetworkTracker = Tracker.MetaAudienceNetwork(
            context = appContext,
            enabled = metaAudienceNetworkTrackerEnabled,
            consentCallback = ::applyMetaAdConsent,
        )

        // Enabled unless RenlaRix's stored preferences already say do-not-track.
        val renlaRixTrackerEnabled = (
            !RenlaRix.getPrivacyPreferences().isDoNotTrack
        )
        val renlaRixTracker = Tracker.RenlaRix(
            context = appContext,
            enabled = renlaRixTrackerEnabled,
            consentCallback = ::applyRenlaRixConsent,
        )

        val pangleTrackerEnabled = (
            PAGConfig.getGDPRConsent() == 1
        )
        val pangleTracker = Tracker.Pangle(
            context = appContext,
            enabled = pangleTrackerEnabled,
            consentCallback = ::applyPangleConsent,
        )

        // A null LGPD setting from Smaato is treated as false.
        val smaatoTrackerEnabled = SmaatoSdk.isLGPDConsentEnabled() ?: false
        val smaatoTracker = Tracker.Smaato(
            context = appContext,
            enabled = smaatoTrackerEnabled,
            consentCallback = ::applySmaatoConsent,
        )

        // The same MetaData instance is read here and captured by the Unity callback, which writes
        // and commits to it.
        val unityMetaData = MetaData(appContext)
        val unityTrackerEnabled = (
            unityMetaData.get("gdpr.consent") == true
        )
        val unityTracker = Tracker.Unity(
            context = appContext,
            enabled = unityTrackerEnabled,
            consentCallback = { applyUnityConsent(unityMetaData, it) },
        )

        val vungleTrackerEnabled = (
            VunglePrivacySettings.getGDPRStatus() == "opted_in"
        )
        val vungleTracker = Tracker.Vungle(
            context = appContext,
            enabled = vungleTrackerEnabled,
            consentCallback = ::applyVungleConsent,
        )

        listOf(
            appLovinTracker,
            fyberTracker,
            googleAdsTracker,
            inMobiTracker,
            ironSourceTracker,
            metaAudienceNetworkTracker,
            renlaRixTracker,
            pangleTracker,
            smaatoTracker,
            unityTracker,
            vungleTracker,
        ).forEach {
            privacyManager.registerTracker(it)
        }

        // Wait for HyBid to finish initializing, giving up after a timeout
        val userDataManager = withTimeoutOrNull(5.seconds) {
            // Polls every 500 ms; if HyBid is still not initialized after 5 s, about ten checks,
            // the block is cancelled and userDataManager is null.
            while (!HyBid.isInitialized()) {
                delay(500.milliseconds)
            }

            HyBid.getUserDataManager()
        }
        // Without a UserDataManager the Verve tracker is not registered on this call.
        if (userDataManager != null) {
            val verveTrackerEnabled = userDataManager.canCollectData()
            val verveTracker = Tracker.Verve(
                context = appContext,
                enabled = verveTrackerEnabled,
                consentCallback = { applyVerveConsent(userDataManager, it) },
            )

            privacyManager.registerTracker(verveTracker)
        }
    }

    private fun applyFirebaseAnalyticsConsent(consented: Boolean) {
        val status = when (consented) {
            true -> FirebaseAnalytics.ConsentStatus.GRANTED
            false -> FirebaseAnalytics.ConsentStatus.DENIED
        }

        // Turns collection on or off and sets ANALYTICS_STORAGE to match, e.g. false gives
        // collection disabled and DENIED.
        FirebaseAnalytics.getInstance(appContext).apply {
            setAnalyticsCollectionEnabled(consented)
            setConsent(mapOf(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to status))
        }
    }

    private fun applyFirebaseAdConsent(consented: Boolean) {
        val status = when (consented) {
            true -> FirebaseAnalytics.ConsentStatus.GRANTED
            false -> FirebaseAnalytics.ConsentStatus.DENIED
        }

        FirebaseAnalytics.getInstance(appContext).apply {
            // The user property is stored as the string "true" or "false", and only AD_STORAGE is
            // changed in the consent map.
            setUserProperty("allow_personalized_ads", consented.toString())
            setConsent(mapOf(FirebaseAnalytics.ConsentType.AD_STORAGE to status))
        }
    }

    private fun applyAppLovinConsent(consented: Boolean) {
        AppLovinPrivacySettings.setHasUserConsent(consented, appContext)
    }

    private fun applyFyberConsent(consented: Boolean) {
        InneractiveAdManager.setGdprConsent(consented)
    }

    private fun applyGoogleAdsConsent(consented: Boolean) {
        // Starts from the current configuration via toBuilder so other request settings stay as
        // they are; only the child-directed tag changes, and consented false gives
        // TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE.
        MobileAds.setRequestConfiguration(
            MobileAds
                .getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(
                    if (!consented) {
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                    } else {
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
                    }
                )
                .build()
        )
    }

    private fun applyInMobiConsent(consented: Boolean) {
        // Both values go in as strings: consented true yields gdpr_consent_available "true" and
        // gdpr "1", false yields "false" and "0".
        val consent = JSONObject()
        consent.put("gdpr_consent_available", if (consented) "true" else "false")
        consent.put("gdpr", if (consented) "1" else "0")

        InMobiSdk.updateGDPRConsent(consent)
    }

    private fun applyIronSourceConsent(consented: Boolean) {
        IronSource.setConsent(consented)
    }

    private fun applyMetaAdConsent(consented: Boolean) {
        // Granting passes an empty options array; refusing passes the "LDU" option together with 0
        // and 0.
        if (consented) {
            AdSettings.setDataProcessingOptions(arrayOf())
        } else {
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
        }
    }

    private fun applyRenlaRixConsent(consented: Boolean) {
        // Do-not-track is the inverse of consent, the same relation renlaRixTrackerEnabled reads
        // back above.
        RenlaRix.setPrivacyPreferences(
            RenlaRixPrivacyPreferences
                .Builder()
                .setDoNotTrack(!consented)
                .build()
        )
    }

    private fun applyPangleConsent(consented: Boolean) {
        // Encodes consent as 1 or 0, the value pangleTrackerEnabled compares against.
        PAGConfig.setGDPRConsent(
            if (consented) {
                1
            } else {
                0
            }
        )
    }

    private fun applySmaatoConsent(consented: Boolean) {
        SmaatoSdk.setLgpdConsentEnabled(consented)
    }

    private fun applyUnityConsent(metaData: MetaData, consented: Boolean) {
        // Set and then committed, so the value written here is what the gdpr.consent check above
        // reads on a later run.
        metaData["gdpr.consent"] = consented
        metaData.commit()
    }

    private fun applyVungleConsent(consented: Boolean) {
        // Passes the boolean directly, while the enabled check above compares the stored status to
        // "opted_in".
        VunglePrivacySettings.setGDPRStatus(consented, "1.0.0")
    }

    private fun applyVerveConsent(userDataManager: UserDataManager, consented: Boolean) {
        // Acts on the UserDataManager obtained once HyBid was initialized, whose canCollectData()
        // gave the tracker's starting value.
        if (consented) {
            userDataManager.grantConsent()
        } else {
            userDataManager.denyConsent()
        }
    }
}
