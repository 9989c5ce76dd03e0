/*
 * Wires the app's object graph by hand. Lazy properties hold shared services, each built on its
 * first read and reused after that, while viewModelFactory() and the injector lambdas build fresh
 * objects on every call. Three roots hand the graph out: inject(MainApplication) copies services
 * into the application, the dispatching androidInjector runs a per-class lambda for each screen
 * that asks, and the view model map builds models on demand. Every backend address comes from
 * apiHost or backendUrl. A lazy property may name one declared later, because nothing is built
 * until it is first read.
 */
package com.privelio.itranslate.app.injection

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import com.cynolor.accountsuikit.activity.AccountActivity
import com.cynolor.accountsuikit.activity.CreateAccountActivity
import com.cynolor.accountsuikit.activity.DeleteAccountActivity
import com.cynolor.accountsuikit.activity.ForgotPasswordActivity
import com.cynolor.accountsuikit.activity.NoAccountActivity
import com.cynolor.accountsuikit.activity.RestorePurchaseWithAccountActivity
import com.cynolor.accountsuikit.activity.SignInActivity
import com.cynolor.accountsuikit.activity.YourProfileActivity
import com.cynolor.accountsuikit.viewmodel.DeleteAccountViewModel
import com.cynolor.appkit.analytics.BackendTracker
import com.cynolor.appkit.di.AppDatabaseFactory
import com.cynolor.appkit.di.TrackingApiFactory
import com.cynolor.appkit.security.AesEncrypter
import com.cynolor.appkit.tracking.backendtrackingapi.TrackingApi
import com.cynolor.appkit.tracking.backendtrackingapi.TrackingApiClient
import com.cynolor.appkit.tracking.backendtrackingapi.TrackingRepository
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.purchase.GoogleIapClient
import com.cynolor.subscriptionkit.purchase.GooglePurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.HuaweiPurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.HuaweiSubscriptionClient
import com.cynolor.subscriptionkit.purchase.InAppPurchaseDataParser
import com.cynolor.subscriptionkit.purchase.PlayPurchaseStore
import com.cynolor.subscriptionkit.purchase.ProductIdentifierMapper
import com.cynolor.subscriptionkit.purchase.PurchaseSerializers
import com.cynolor.subscriptionkit.purchase.PurchaseTracking
import com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier
import com.cynolor.subscriptionkit.purchase.api.SubscriptionsApi
import com.cynolor.subscriptionkit.skus.SkuService
import com.cynolor.subscriptionkit.skus.SkusApi
import com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.user.SharedPreferencesTokenStore
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.user.api.AccountApi
import com.cynolor.subscriptionkit.user.api.AccountApiClient
import com.cynolor.translationappkit.tracking.AdjustTracker
import com.privelio.itranslate.app.AppStartup
import com.privelio.itranslate.app.AppStartupTasks
import com.privelio.itranslate.app.migration.PurchaseRestorer
import com.privelio.itranslate.app.migration.TranslationMigrator
import com.privelio.itranslate.app.startup.AdjustInitializer
import com.privelio.itranslate.app.startup.AdjustInitializerInjector
import com.privelio.itranslate.app.startup.RatingAdjustEvents
import com.privelio.itranslate.app.subscriptions.ItranslateProductIdentifiers
import com.privelio.itranslate.app.utils.BackgroundExecutor
import g.f.store.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import app.auth.AuthApiClient
import app.auth.TokenAuthenticator
import com.cynolor.subscriptionkit.purchase.ReceiptProvider
import com.cynolor.subscriptionkit.user.UserAvatarStore
import com.cynolor.subscriptionkit.user.UserRepository
import com.cynolor.subscriptionkit.user.UserValidation
import com.cynolor.subscriptionkit.user.api.AuthenticationApi
import com.cynolor.subscriptionkit.user.api.AuthenticationService
import com.cynolor.subscriptionkit.user.api.UserApiClient
import com.privelio.itranslate.app.startup.InstallSource
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.AppDialectSettings
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.dormevan.ItranslateOracleAppSettings
import com.cynolor.appkit.dormevan.PriceIncreasePopupController
import com.cynolor.appkit.dormevan.usecase.MonopolyUseCase
import com.cynolor.offlinekit.DownloadBroadcastReceiver
import com.cynolor.offlinekit.DownloadReceiverInjector
import com.cynolor.offlinekit.DownloadTracker
import com.cynolor.offlinekit.RemotePackInfo
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.OfflinePackManager2
import com.cynolor.subscriptionkit.purchase.PendingVerificationStore
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.websitetranslationkit.WebsiteTranslationFragment
import com.cynolor.websitetranslationkit.WebsiteTranslationMembersInjector
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.dormevan.experiments.remote.RemoteSettingsProvider
import com.dormevan.legal.Legal
import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.monopoly.Monopoly
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.data.trackingSettings.repository.SharedPreferencesTrackingSettings
import com.dormevan.pico.domain.entities.network.PicoNetworkBaseUserInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkDeviceInfo
import com.dormevan.picox.persistence.internal.PicoXEventDatabase
import com.dormevan.spidersense.SpiderSense
import com.privelio.itranslate.app.FeedbackIntentBuilder
import com.privelio.itranslate.app.ItranslateAppIdentifiers
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.activities.AdAlertActivity
import com.privelio.itranslate.app.activities.LaunchActivity
import com.privelio.itranslate.app.lightweightui.SimpleTranslationActivity
import com.privelio.itranslate.app.lightweightui.TranslationViewModel as SimpleTranslationViewModel
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.activities.NewsletterOnboardingActivity
import com.privelio.itranslate.app.activities.FullscreenActivity
import com.privelio.itranslate.app.activities.FullscreenInjector
import com.privelio.itranslate.app.notification.NotificationReceiverInjector
import com.privelio.itranslate.app.notification.NotificationTriggerReceiver
import com.privelio.itranslate.app.voicemode.view.VoiceModeFragment
import com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeViewModel
import com.privelio.itranslate.app.voicemode.model.TranslationResultHolder
import com.privelio.itranslate.app.lens.view.LensActivity
import com.privelio.itranslate.app.lens.view.LensActivityMembersInjector
import com.privelio.itranslate.app.activities.NavigationInjector
import com.privelio.itranslate.app.navigation.NavigationViewModel
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity_MembersInjector
import com.privelio.itranslate.app.activities.VoiceRecordingActivity
import com.privelio.itranslate.app.activities.VoiceRecordingActivity_MembersInjector
import com.privelio.itranslate.app.ads.AdsViewModel
import com.privelio.itranslate.app.ads.AdvertiserSdkInitializer
import com.privelio.itranslate.app.legal.AdConsentManager
import com.privelio.itranslate.app.ads.RewardVideoPreScreenActivity
import com.privelio.itranslate.app.ads.RewardVideoPreScreenActivity_MembersInjector
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.conjugation.ConjugationCardsActivity
import com.privelio.itranslate.app.conjugation.ConjugationCardsActivityMembersInjector
import com.privelio.itranslate.app.conjugation.ConjugationViewModel
import com.privelio.itranslate.app.conjugation.ConjugationViewModelFactory
import com.privelio.itranslate.app.conjugation.fragments.ConjugationCardFragment
import com.privelio.itranslate.app.conjugation.fragments.ConjugationFragmentMembersInjector
import com.privelio.itranslate.app.proconversion.fragment.ConjugationProConversionFragment
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.license.LicenseSyncManager
import com.privelio.itranslate.app.license.SessionLicenseStore
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.utils.ToolbarThemer
import com.privelio.itranslate.app.views.GooglePlayWarning
import app.tts.TtsManager
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.onboarding.EmailCollectionViewModel
import com.privelio.itranslate.app.onboarding.AllPlansFragment
import com.privelio.itranslate.app.onboarding.Iap10049Fragment
import com.privelio.itranslate.app.onboarding.Iap10066Fragment
import com.privelio.itranslate.app.onboarding.Iap10115Fragment
import com.privelio.itranslate.app.onboarding.Iap10116Fragment
import com.privelio.itranslate.app.onboarding.Iap10136Fragment
import com.privelio.itranslate.app.onboarding.Iap10143Fragment
import com.privelio.itranslate.app.onboarding.Iap10152Fragment
import com.privelio.itranslate.app.onboarding.Iap10161Fragment
import com.privelio.itranslate.app.onboarding.Iap10212Fragment
import com.privelio.itranslate.app.onboarding.Pop10029Fragment
import com.privelio.itranslate.app.onboarding.Pop10049Fragment
import com.privelio.itranslate.app.onboarding.Pop10066Fragment
import com.privelio.itranslate.app.onboarding.Pop10115Fragment
import com.privelio.itranslate.app.onboarding.Pop10116Fragment
import com.privelio.itranslate.app.onboarding.Pop10136Fragment
import com.privelio.itranslate.app.onboarding.Pop10143Fragment
import com.privelio.itranslate.app.onboarding.Pop10152Fragment
import com.privelio.itranslate.app.onboarding.Pop10161Fragment
import com.privelio.itranslate.app.onboarding.Pop10212Fragment
import com.privelio.itranslate.app.onboarding.Reminder10049Fragment
import com.privelio.itranslate.app.onboarding.Reminder10066Fragment
import com.privelio.itranslate.app.onboarding.Reminder10115Fragment
import com.privelio.itranslate.app.onboarding.Reminder10116Fragment
import com.privelio.itranslate.app.onboarding.Reminder10136Fragment
import com.privelio.itranslate.app.onboarding.Reminder10143Fragment
import com.privelio.itranslate.app.onboarding.ReminderPop10152Fragment
import com.privelio.itranslate.app.onboarding.ReminderPop10161Fragment
import com.privelio.itranslate.app.onboarding.ReminderPop10212Fragment
import com.privelio.itranslate.app.onboarding.YearlyOfferFragment
import com.privelio.itranslate.app.onboarding.PaywallScreenRouter
import com.cynolor.subscriptionuikit.activity.RestorePurchaseActivity
import com.cynolor.subscriptionuikit.activity.GoogleSubscribeActivity
import com.cynolor.subscriptionuikit.activity.HuaweiSubscribeActivity
import com.cynolor.subscriptionuikit.activity.SubscribeActivity
import com.cynolor.subscriptionuikit.activity.SubscribeActivityInjector
import com.cynolor.subscriptionuikit.viewmodel.GoogleSubscribeViewModel
import com.cynolor.subscriptionuikit.viewmodel.HuaweiSubscribeViewModel
import com.cynolor.subscriptionuikit.viewmodel.PurchaseHelperFactory
import com.cynolor.subscriptionuikit.viewmodel.PurchaseManagerFactory
import com.dormevan.theirs.TheirsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.privelio.itranslate.app.views.OfflineBanner
import com.cynolor.subscriptionuikit.BaseProFragment
import com.cynolor.subscriptionuikit.ProConversionViewSettings
import com.cynolor.subscriptionuikit.model.OnboardingInventoryApiClient
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel
import com.cynolor.subscriptionkit.purchase.PriceHelper
import com.cynolor.appkit.LocaleProvider
import com.privelio.itranslate.app.emailcapture.EmailCaptureActivity
import com.privelio.itranslate.app.emailcapture.EmailCaptureViewModel
import com.privelio.itranslate.app.emailcapture.fragments.EmailCaptureFragment
import com.privelio.itranslate.app.onboarding.OnBoardingActivity
import com.privelio.itranslate.app.onboarding.OnBoardingActivityInjector
import com.privelio.itranslate.app.onboarding.QuestionnaireViewModel
import com.privelio.itranslate.app.onboarding.fragments.EmailCollectionFragment
import com.privelio.itranslate.app.onboarding.fragments.QuestionnaireFragment
import com.privelio.itranslate.app.onboarding.fragments.QuestionnaireFragmentInjector
import com.privelio.itranslate.app.onboarding.fragments.WelcomeFragment
import com.privelio.itranslate.app.onboarding.fragments.WelcomeFragmentInjector
import com.privelio.itranslate.app.priceincrease.PriceIncreaseMembersInjector
import com.privelio.itranslate.app.priceincrease.PriceIncreasePopupDialog
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyActivity
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyActivityMembersInjector
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyDialogFragment
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyFragmentMembersInjector
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyRepository
import com.privelio.itranslate.app.rating.RatingFeedbackDialog
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.rating.RatingSettings
import com.privelio.itranslate.app.subscriptions.activity.PaywallViewModel
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.privelio.itranslate.app.subscriptions.activity.ProActivityMembersInjector
import com.privelio.itranslate.app.subscriptions.activity.RestoreSubscriptionActivity
import com.privelio.itranslate.app.subscriptions.activity.RestoreSubscriptionMembersInjector
import com.privelio.itranslate.app.subscriptions.activity.SubscriptionPaywallViewModel
import com.privelio.itranslate.app.subscriptions.data.WebSubscriptionMigrationService
import com.privelio.itranslate.app.subscriptions.data.SubscriptionMigrationManager
import com.privelio.itranslate.app.subscriptions.data.legacy.LegacyUserStore
import com.cynolor.appkit.security.AesCipher
import com.privelio.itranslate.app.utils.DebugSettings
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.settings.OpenSourceLibrariesActivity
import com.privelio.itranslate.app.legal.LegalUpdatesActivity
import com.privelio.itranslate.app.legal.LegalUpdatesActivityMembersInjector
import com.privelio.itranslate.app.legal.PrivacySettingsActivity
import com.privelio.itranslate.app.legal.PrivacySettingsActivityMembersInjector
import com.cynolor.speechkit.texttospeech.AndroidAudioPlayer
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.texttospeech.VoiceSelector
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsEngine
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleVoiceDownloader
import com.privelio.itranslate.app.dialectpicker.DialectPickerActivity
import com.privelio.itranslate.app.dialectpicker.DialectPickerActivityMembersInjector
import com.privelio.itranslate.app.dialectpicker.DialectPickerViewModel
import com.privelio.itranslate.app.dialectpicker.DialectPickerViewModelFactory
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.activities.SettingsActivity_MembersInjector
import com.privelio.itranslate.app.settings.SettingsViewModel
import com.privelio.itranslate.app.offlinepacks.OfflinePackActivity
import com.privelio.itranslate.app.offlinepacks.OfflinePackActivityInjector
import com.privelio.itranslate.app.offlinepacks.OfflinePackViewModel
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadDialogFragment
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloader
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadWorkerFactory
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadProgressActivity
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadProgressActivityInjector
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloadViewModel
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTextToSpeechService
import com.cynolor.speechkit.texttospeech.itranslatetexttospeech.CachedTtsEngine
import com.cynolor.speechkit.texttospeech.itranslatetexttospeech.LruAudioCache
import com.cynolor.speechkit.texttospeech.itranslatetexttospeech.TtsApiClient
import com.cynolor.speechkit.util.ApiKeyHolder
import com.cynolor.translationkit.dialects.Dialect
import com.privelio.itranslate.app.phrasebook.PhrasebookFragment
import com.privelio.itranslate.app.bookmarks.BookmarksActivityMembersInjector
import com.privelio.itranslate.app.bookmarks.BookmarksFragment
import com.privelio.itranslate.app.bookmarks.BookmarksFragment2
import com.privelio.itranslate.app.bookmarks.BookmarksFragmentMembersInjector
import com.privelio.itranslate.app.bookmarks.FavoritesFragment
import com.privelio.itranslate.app.phrasebook.PhrasebookMembersInjector
import com.privelio.itranslate.app.phrasebook.PhrasebookViewModel
import com.privelio.itranslate.app.phrasebook.PhrasebookViewModelFactory
import com.privelio.itranslate.app.phrasebook.model.PhrasebookDatabaseHelper
import com.privelio.itranslate.app.phrasebook.model.PhrasebookRepository
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.utils.SingleThreadExecutorHolder
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.lens.RotationOffsetStore
import com.privelio.itranslate.app.lens.api.LensApiService
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel
import com.privelio.itranslate.app.lens.view.LensFragment
import com.privelio.itranslate.app.lens.view.LensFragmentMembersInjector
import com.privelio.itranslate.app.lens.view.LensFullscreenActivity
import com.privelio.itranslate.app.lens.view.LensFullscreenActivityMembersInjector
import com.privelio.itranslate.app.utils.TranslationManager
import com.cynolor.translationappkit.DialectPreferences
import com.privelio.itranslate.app.activities.AdvancedPreferencesActivity
import com.privelio.itranslate.app.preferences.PreferencesActivityMembersInjector
import com.privelio.itranslate.app.preferences.SettingsFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.support.DaggerAppCompatActivity
import dagger.android.support.DaggerAppCompatActivity_MembersInjector
import dagger.android.support.DaggerDialogFragment
import dagger.android.support.DaggerDialogFragment_MembersInjector
import dagger.android.support.DaggerFragment
import dagger.android.support.DaggerFragment_MembersInjector
import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import com.cynolor.foundationkit.http.RetryCallAdapterFactory
import android.os.Build
import java.util.Locale
import androidx.lifecycle.map
import com.cynolor.subscriptionkit.SubscriptionStatusSource
import com.cynolor.translationkit.translation.RatingApiClient
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyManager
import com.privelio.itranslate.app.translation.TranslationFragment
import com.privelio.itranslate.app.translation.TranslationResultViewModel
import com.privelio.itranslate.app.translation.VisibilityState

/**
 * The app's component, written by hand in place of the one Dagger would generate (the build runs
 * no annotation processor): one instance of each service for the whole process, and one
 * AndroidInjector.Factory per screen, dialog and fragment that is injected.
 *
 * The app's servers are reached at the system property start.backend when it is set (the start
 * command points it at the server replacement on this machine), else at the backend host the
 * app's own modules name.
 */
class DaggerAppComponent private constructor(private val applicationModule: ApplicationModule) : MainApplicationComponent {

    /**
     * Collects the one required module before the component is made, and build refuses to go on
     * without it.
     */
    class Builder internal constructor() {
        /**
         * Null until applicationModule() is called. A second call replaces the earlier module.
         */
        private var applicationModule: ApplicationModule? = null

        /**
         * apply returns this same builder, so calls chain as
         * builder().applicationModule(module).build().
         */
        fun applicationModule(applicationModule: ApplicationModule) = apply { this.applicationModule = applicationModule }

        /**
         * checkNotNull throws IllegalStateException with this message when no module was set. A
         * missing module therefore fails here, not at some later lazy read.
         */
        fun build() = DaggerAppComponent(checkNotNull(applicationModule) { "ApplicationModule must be set" })
    }

    /**
     * Holds the static entry point that creates builders.
     */
    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    // The server address without its closing slash, as the ApiClient-based clients join it to their
    // paths; Retrofit's base URL needs the slash.
    private val backendOverride: String? = System.getProperty("start.backend")?.trimEnd('/')
    /**
     * Kept without a trailing slash for clients that append their own paths: the translator, lens,
     * text-to-speech, onboarding, auth and user clients below.
     */
    private val apiHost: String = backendOverride ?: "https://ssl-api.service.example"
    /**
     * Adds back exactly one slash. An override ending in two slashes loses both to trimEnd and
     * regains one here, which is the form Retrofit's baseUrl needs for relative paths.
     */
    private val backendUrl: String = "$apiHost/"

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below backendOverride to read it. RemotePackInfo.baseUrl is static state: it is set each
     * time a component is constructed, and it is left untouched when no override exists.
     */
    init {
        // The offline packs come from the same server.
        backendOverride?.let { RemotePackInfo.baseUrl = it }
    }

    /**
     * The module is asked once per component for each of these four. Kotlin's default lazy is
     * synchronized, so concurrent first reads still get a single instance.
     */
    private val application by lazy { applicationModule.provideApplication() }
    private val context: Context by lazy { applicationModule.provideContext() }
    private val appDefaultScope by lazy { applicationModule.provideCoroutineScope() }
    /**
     * The base client. Every other HTTP client in this class is derived from it with newBuilder,
     * which in OkHttp shares its connection pool and dispatcher while adding interceptors or an
     * authenticator.
     */
    private val okHttpClient by lazy { OkHttpClient() }

    // The restore screen's web sign-in names its host in the code; with start.backend set it goes there.
    private val webMigrationOkHttpClient by lazy {
        // toHttpUrl throws IllegalArgumentException when the override is not a valid http or https
        // URL. A bad property therefore fails the first time this client is read.
        backendOverride?.toHttpUrl()?.let { backend ->
            okHttpClient.newBuilder().addInterceptor { chain ->
                val url = chain.request().url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
                // Example: if start.backend names plain http on port 8080, an https request on
                // port 443 to the fixed host leaves as http to the override host on port 8080,
                // with its path unchanged.
                chain.proceed(chain.request().newBuilder().url(url).build())
            }.build()
        } ?: okHttpClient
    }

    /**
     * One settings object goes to the toolbar themer, the offline repository, both voice sources,
     * many screens and the application, so they all read and write the same instance.
     */
    private val userSettings by lazy { UserSettings(context) }
    /**
     * Passed to the subscription manager the module provides, and handed to the application as
     * debugSetting.
     */
    private val debugSettings by lazy { DebugSettings(context) }
    /**
     * Supplies the installation id, device id and app version used below in request headers,
     * tracking configuration and encryption keys.
     */
    private val appIdentifiers by lazy { ItranslateAppIdentifiers(context) }
    private val ratingSettings by lazy { RatingSettings(context) }
    /**
     * The single dialect source passed to the translators, the offline managers, the voice
     * sources, the history and favourites stores and most screens.
     */
    private val dialectDataSource by lazy { DialectDataSource(AppDialectSettings(context)) }
    /**
     * A single tracker instance reaches the offline pack manager, the purchase coordinator, the
     * user repository and most screens.
     */
    private val analyticsTracker by lazy { AnalyticsTracker2() }
    // The licence and the purchase coordinators read the one purchase store the account and the migration use.
    private val userPurchaseStore by lazy { UserPurchaseStore2(preferencesUserPurchaseStore) }
    /**
     * Licence state is built over the shared purchase store. licenseSyncManager gets both, and the
     * application receives that sync manager as its licence-change processor.
     */
    private val licenseManager by lazy { LicenseManager(userPurchaseStore) }
    /**
     * Takes the same purchase store and licence manager the screens see, so it works on the same
     * objects they read.
     */
    private val licenseSyncManager by lazy { LicenseSyncManager(userPurchaseStore, licenseManager) }
    /**
     * Built before offlinePackManager, which wraps it. The voice-mode view model receives this
     * inner manager directly rather than the wrapper.
     */
    private val offlinePackManager2 by lazy { OfflinePackManager2(context, dialectDataSource) }
    /**
     * A new DownloadTracker is created here, and only this manager holds it.
     */
    private val offlinePackManager by lazy { OfflinePackManager(context, offlinePackManager2, DownloadTracker(context), analyticsTracker) }
    /**
     * Handed to the voice-mode fragment as its voiceTranslationHistory. It lives in memory and is
     * separate from the SQLite history store.
     */
    private val translationResultHolder by lazy { TranslationResultHolder() }
    /**
     * Combines the pack manager, the dialect source and user settings. The phrasebook, voice mode,
     * settings, the dialect picker and several dialogs receive this one object.
     */
    private val offlineTranslationManager by lazy { OfflineTranslationManager(offlinePackManager, dialectDataSource, userSettings) }
    /**
     * Combines user settings with the licence manager. The toolbar themer, the Play warning, the
     * full-screen screen, the subscribe banner and several screens read this one instance.
     */
    private val offlineRepository by lazy { OfflineRepository(userSettings, licenseManager) }
    /**
     * Built from settings and the offline repository. Only the navigation screen receives it.
     */
    private val toolbarThemer by lazy { ToolbarThemer(userSettings, offlineRepository) }
    // The older voice list the hub refreshes from the system engine (the text-to-speech module gives
    // it no network voices).
    private val appVoiceDataSource by lazy {
        // Fully qualified because VoiceDataSource is also imported from the text-to-speech kit.
        // This instance goes only to the navigation screen, and its TtsManager is created here and
        // not shared.
        app.speech2.VoiceDataSource(dialectDataSource, TtsManager(context), applicationModule.providePlaybackControl(), false)
    }
    /**
     * The same warning object serves as the navigation screen's network member, the simple
     * translation screen's error dialog and every paywall fragment's error dialog.
     */
    private val googlePlayWarning by lazy { GooglePlayWarning(offlineRepository) }
    /**
     * Both purchase coordinators and app startup receive this one store object.
     */
    private val pendingVerificationStore by lazy { PendingVerificationStore(context) }
    /**
     * Only app startup receives it.
     */
    private val sessionLicenseStore by lazy { SessionLicenseStore(context) }
    /**
     * Read by the translation fragment for three fields, by both translation view models and by
     * the application as its network watcher.
     */
    private val purchaseState by lazy { PurchaseState(context) }
    /**
     * A GoogleVoiceDownloader is created here and owned by this downloader alone.
     */
    private val offlinePackDownloader by lazy { OfflinePackDownloader(context, offlinePackManager, GoogleVoiceDownloader()) }
    /**
     * Reads voiceDataSource, which is declared further down. A new DialectPreferences is built for
     * the selector.
     */
    private val voiceSelector by lazy { VoiceSelector(DialectPreferences(context), voiceDataSource) }

    /**
     * One Monopoly instance backs the play-pass access provider, the startup tasks, the settings
     * model, the paywall models and the rewarded-video screen's use case.
     */
    private val monopoly by lazy { Monopoly(context) }
    /**
     * The play-pass provider goes to screens, view models, ad consent and the rating policy under
     * several field names, always as this one object.
     */
    private val playPassAccessProvider by lazy { PlayPassAccessProvider(monopoly) }
    private val oracleRequestExecutor by lazy {
        // The header map is passed as a function, so the installation id is read each time the
        // executor calls it, not once when the executor is built.
        OracleRequestExecutor(backendUrl, okHttpClient, { mapOf("X-Installation-ID" to appIdentifiers.appInstallId) })
    }
    /**
     * The cache file lives in the app's private files directory, so it lasts across restarts until
     * the app data is cleared.
     */
    private val oracle by lazy { Oracle(oracleRequestExecutor, java.io.File(context.filesDir, "oracle_response.json")) }
    private val spiderSense by lazy {
        // initialize runs the first time spiderSense is read, whether that read comes from legal,
        // the subscription paywall model or the web migration service.
        SpiderSense.initialize(SpiderSense.Config("itranslate", appIdentifiers.appInstallId), context, okHttpClient)
    }
    /**
     * PrivacyManager.create gets the SpiderSense instance, so reading legal also initializes
     * SpiderSense.
     */
    private val legal by lazy { Legal(oracle, oracleRequestExecutor, PrivacyManager.create(context, spiderSense)) }
    private val pico by lazy {
        // Display metrics are read only once, when pico is first built, and later display changes
        // do not reach this config.
        val metrics = context.resources.displayMetrics
        // Screen diagonal in inches, from pixels over dots per inch on each axis. Example: 1080 px
        // at 400 xdpi is 2.7 in and 2340 px at 400 ydpi is 5.85 in, so hypot gives about 6.44 in.
        val inches = Math.hypot(metrics.widthPixels / metrics.xdpi.toDouble(), metrics.heightPixels / metrics.ydpi.toDouble())
        // Bundles the config, an event DAO from its own database, tracking settings kept in a
        // private preferences file named pico, the base HTTP client and the app scope.
        PicoConfigHolder(
            config = PicoConfigHolder.PicoConfig(
                appName = "itranslate",
                baseUrl = backendUrl,
                userIds = mapOf("installation" to appIdentifiers.appInstallId),
                userInfo = PicoNetworkBaseUserInfo(
                    PicoNetworkDeviceInfo(Build.VERSION.SDK_INT.toString(), Build.VERSION.RELEASE, Build.ID, inches, Build.MANUFACTURER, Build.MODEL),
                    Locale.getDefault().toLanguageTag(),
                    appIdentifiers.getAppVersion(),
                ),
            ),
            dao = PicoXEventDatabase.createDatabase(context).eventDao(),
            trackingSettings = SharedPreferencesTrackingSettings(context.getSharedPreferences("pico", Context.MODE_PRIVATE)),
            httpClient = okHttpClient,
            scope = appDefaultScope,
        )
    }
    private val priceIncreasePopupController by lazy {
        // RemoteSettingsProvider gets the settings class it should decode into, and it shares the
        // oracle's request executor and the pico holder.
        PriceIncreasePopupController(oracle, RemoteSettingsProvider(oracleRequestExecutor, ItranslateOracleAppSettings::class.java), pico)
    }
    /**
     * The translation fragment receives this one object for three fields: settings, rating
     * controller and rating reminder policy.
     */
    private val ratingPromptPolicy by lazy { RatingPromptPolicy(context, ratingSettings, playPassAccessProvider) }
    private val httpTranslator by lazy {
        // Uses apiHost with no trailing slash. A new TextTranslationResultParser is made for it,
        // and it shares the base client and the app scope.
        HttpTranslator(apiHost, dialectDataSource, TextTranslationResultParser(dialectDataSource), okHttpClient, appIdentifiers, appDefaultScope)
    }
    /**
     * The kit's voice source, built over a GoogleTtsEngine created here. The selector, the player,
     * the system speech service and most screens use it.
     */
    private val voiceDataSource by lazy { VoiceDataSource(dialectDataSource, GoogleTtsEngine(context), userSettings) }
    private val translationManager by lazy {
        // Takes translationHistoryStore, the same store object the history pages get through
        // injectBookmarks.
        TranslationManager(context, offlineTranslationManager, dialectDataSource, httpTranslator, voiceDataSource, translationHistoryStore)
    }
    /**
     * One connectivity watcher, shared by view models, the offline and account screens and the
     * download dialog.
     */
    private val networkConnectivity by lazy { NetworkConnectivity(context) }
    // @Singleton: the screens and the rewarded pre-screen share one, which carries the trigger between them.
    private val adsViewModel by lazy { AdsViewModel(application, analyticsTracker, userSettings, playPassAccessProvider) }
    // The ad SDK reads its ads config from the app's settings server (start.backend when set).
    private val advertiserSdkInitializer by lazy {
        // Gets the override without its trailing slash. The fixed settings host is used only when
        // start.backend is unset.
        AdvertiserSdkInitializer(application, backendOverride ?: "https://appsettings.example")
    }
    private val adConsentManager by lazy {
        // isUserPremiumUseCase is set inside apply, before the lazy returns, so every reader sees
        // it already set. Reading this also builds pico and legal.
        AdConsentManager(application, pico, legal).apply { isUserPremiumUseCase = playPassAccessProvider }
    }
    /**
     * Lens requests go to apiHost over the base client.
     */
    private val lensApiClient by lazy { LensApiService(apiHost, okHttpClient, appIdentifiers, appDefaultScope) }

    private val textToSpeechPlayer by lazy {
        // Maps each voice provider to an engine. ITRANSLATE gets a caching engine over the API
        // client at apiHost with a fresh LRU cache, and SYSTEM gets the platform speech service.
        val services = mapOf(
            Dialect.Voice.Provider.ITRANSLATE to CachedTtsEngine(ApiKeyHolder.key, LruAudioCache(), TtsApiClient(apiHost, okHttpClient, appIdentifiers, appDefaultScope)),
            Dialect.Voice.Provider.SYSTEM to GoogleTextToSpeechService(context, voiceDataSource, userSettings),
        )
        // The audio player receives the provider map, while the selector and voiceDataSource are
        // the shared instances above.
        TextToSpeechPlayer(voiceSelector, AndroidAudioPlayer(services, context), context, voiceDataSource)
    }
    /**
     * One favourites store, shared by voice mode, the phrasebook, the favourites page and the
     * translation fragment.
     */
    private val favoriteStore by lazy { FavoriteStore(context, dialectDataSource) }
    /**
     * translationManager and the history pages hold this same object, and it is built the first
     * time either of them is read.
     */
    private val translationHistoryStore by lazy { TranslationHistoryStore(context, dialectDataSource) }
    /**
     * Only the phrasebook view model receives this holder.
     */
    private val singleThreadExecutorHolder by lazy { SingleThreadExecutorHolder() }
    /**
     * A PhrasebookDatabaseHelper is created here, and only the repository holds it.
     */
    private val phrasebookRepository by lazy { PhrasebookRepository(PhrasebookDatabaseHelper(context)) }

    /**
     * The arguments go in the order IO, Main, Default. Swapping them would hand the wrong pool to
     * every holder of dispatchers.
     */
    private val dispatchers by lazy { CoroutineDispatchers(Dispatchers.IO, Dispatchers.Main, Dispatchers.Default) }
    // Keyed by the device id, as AesEncrypter's own injected constructor keys it.
    private val encrypter by lazy { AesEncrypter(appIdentifiers.deviceId) }
    /**
     * The shared Retrofit. Tracking, subscription, SKU and authentication APIs are created from
     * it, and the account API from a copy with a different client.
     */
    private val retrofit by lazy {
        // ignoreUnknownKeys lets a response carry fields that a model lacks without failing to
        // decode. The purchase serializers module registers the extra serializers those types
        // need.
        val json = Json { ignoreUnknownKeys = true; serializersModule = PurchaseSerializers.module() }
        // Signed with the stored token as the app's network module signs it, on the modules' authenticated
        // client (a refused token is refreshed once); calls marked for it are retried.
        Retrofit.Builder().baseUrl(backendUrl).client(okHttpClient.newBuilder().authenticator(authenticatedOkHttpClient.authenticator)
            .addInterceptor(AppModule.Companion.HeaderInterceptor(appIdentifiers, tokenStore)).build())
            .addCallAdapterFactory(RetryCallAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
    }
    /**
     * A getter, not a lazy: each read calls the module again, so whether readers share one
     * subscription manager is up to the module. purchaseCoordinator reads it once, while inject,
     * the paywalls and the restore screens read it anew each time.
     */
    private val billingChecker get() = applicationModule.provideSubscriptionManager(context, debugSettings)

    private val trackingRepository by lazy {
        // The local tracking database comes from AppDatabaseFactory. The tracking API built from
        // it and a TrackingApiClient over the shared retrofit make up the repository.
        val database = AppDatabaseFactory.provideAppDatabase(context)
        // App startup takes the same repository as backendTracker.
        TrackingRepository(TrackingApiFactory.provideTrackingApi(database), TrackingApiClient(context, retrofit.create(TrackingApi::class.java)))
    }
    /**
     * Runs on the app scope with the shared dispatchers, and the application receives it in
     * inject.
     */
    private val backendTracker by lazy { BackendTracker(trackingRepository, appDefaultScope, dispatchers) }

    /**
     * One product list feeds the trackers, both coordinators, the price helper, navigation and the
     * ad alert screen.
     */
    private val productIdentifiers by lazy { ItranslateProductIdentifiers() }
    private val purchaseTracking by lazy { PurchaseTracking(productIdentifiers, false) }
    /**
     * Its SubscriptionsApi comes from the shared retrofit, so verification calls carry
     * HeaderInterceptor's headers. Both coordinators share this verifier.
     */
    private val subscriptionVerifier by lazy { SubscriptionVerifier(appIdentifiers, retrofit.create(SubscriptionsApi::class.java)) }
    /**
     * Internal rather than private, so other code in this module can reach it. Navigation view
     * models register here as listeners, and both coordinators receive it.
     */
    internal val subscriptionStatusNotifier by lazy { SubscriptionStatusNotifier() }
    private val googlePurchaseCoordinator by lazy {
        // The mapper gets the monthly, yearly and trial products in that order. A new
        // FirstPaywallInfoProvider is made here, apart from the ones the subscribe screens and the
        // paywall model create.
        GooglePurchaseCoordinator(
            context,
            ProductIdentifierMapper(productIdentifiers.monthlyProduct, productIdentifiers.yearlyProduct, productIdentifiers.trialProduct),
            GoogleIapClient(),
            subscriptionVerifier,
            SkuService(retrofit.create(SkusApi::class.java)),
            userPurchaseStore,
            PlayPurchaseStore(context, encrypter),
            pendingVerificationStore,
            subscriptionStatusNotifier,
            appDefaultScope,
            dispatchers,
            purchaseTracking,
            analyticsTracker,
            appIdentifiers,
            accountApiClient,
            pico,
            FirstPaywallInfoProvider(application),
        )
    }
    private val huaweiPurchaseCoordinator by lazy {
        // Every product is copied with its store set to HUAWEI, so this coordinator gets the
        // shared list re-tagged for that store.
        HuaweiPurchaseCoordinator(
            HuaweiSubscriptionClient(context),
            productIdentifiers.allProducts.map { it.copy(store = StoreType.HUAWEI) },
            emptyList(),
            subscriptionVerifier,
            userPurchaseStore,
            pendingVerificationStore,
            subscriptionStatusNotifier,
            appDefaultScope,
            dispatchers,
            purchaseTracking,
            InAppPurchaseDataParser(),
        )
    }
    // The store the build sells through; without one the Google coordinator stands (it fetches nothing).
    private val purchaseCoordinator by lazy {
        // Chosen once, on first read. A default provider of HUAWEI picks huaweiPurchaseCoordinator
        // and any other value picks googlePurchaseCoordinator, and later changes to the default
        // provider do not switch it.
        if (billingChecker.defaultProvider == StoreType.HUAWEI) huaweiPurchaseCoordinator else googlePurchaseCoordinator
    }
    // The onboarding paywall: the router picks the screen, the inventory client asks the backend for it.
    private val paywallScreenRouter by lazy { PaywallScreenRouter(billingChecker) }
    /**
     * Fetches the onboarding inventory from apiHost, and only ProViewModel receives it.
     */
    private val onboardingInventoryApiClient by lazy { OnboardingInventoryApiClient(apiHost, okHttpClient, appIdentifiers, appDefaultScope) }
    private val appStartup by lazy {
        // Takes both coordinators whatever the store, so reading appStartup builds both.
        // TranslationMigrator and PurchaseRestorer are created here and held only by startup.
        AppStartup(
            googlePurchaseCoordinator,
            huaweiPurchaseCoordinator,
            TranslationMigrator(context, dialectDataSource, userStore, BackgroundExecutor(), preferencesUserPurchaseStore, tokenStore),
            pendingVerificationStore,
            trackingRepository,
            userSettings,
            sessionLicenseStore,
            offlinePackManager,
            PurchaseRestorer(googlePurchaseCoordinator, huaweiPurchaseCoordinator, appDefaultScope,
                preferencesUserPurchaseStore.preferences, billingChecker, dispatchers),
            billingChecker,
            appDefaultScope,
        )
    }
    // Beside it, the entitlement sync, the launch count and the web-subscription migration.
    private val appStartupTasks by lazy {
        // SubscriptionMigrationManager gets a LegacyUserStore whose AesCipher is keyed by the
        // device id, as encrypter is, plus the web migration service below.
        AppStartupTasks(userSettings, monopoly, playPassAccessProvider, offlinePackManager, appDefaultScope,
            SubscriptionMigrationManager(context, LegacyUserStore(context, AesCipher(appIdentifiers.deviceId)),
                webSubscriptionMigrationService))
    }
    private val webSubscriptionMigrationService by lazy {
        // Uses webMigrationOkHttpClient, so with start.backend set its requests go to the override
        // host.
        WebSubscriptionMigrationService(webMigrationOkHttpClient, oracleRequestExecutor, pico, spiderSense)
    }
    /**
     * The user, purchase and token stores all take the same encrypter instance.
     */
    private val userStore by lazy { UserStore(context, encrypter) }
    /**
     * userPurchaseStore wraps this store, and the migrator, the restorer and the user repository
     * also use it directly.
     */
    private val preferencesUserPurchaseStore by lazy { PreferencesUserPurchaseStore(context, encrypter) }
    /**
     * The bearer interceptor, the token authenticator, the auth clients, the migrator and the
     * retrofit header interceptor all read this one token store.
     */
    private val tokenStore by lazy { SharedPreferencesTokenStore(context, encrypter) }
    // The account clients' HTTP client: the stored access token goes along as a bearer token, and a
    // refused one is refreshed once by the token authenticator.
    private val authenticatedOkHttpClient by lazy {
        // Derived from the base client, so the bearer header and refresh apply only to clients
        // given this one, not to every request.
        okHttpClient.newBuilder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The token is read per request, so a refreshed token saved in tokenStore applies
                // to the next call. With no stored token the request goes out without
                // Authorization.
                tokenStore.accessToken?.let { request.header("Authorization", "Bearer $it") }
                chain.proceed(request.build())
            }
            .authenticator(TokenAuthenticator(AuthApiClient(apiHost, okHttpClient, tokenStore, appIdentifiers, appDefaultScope), tokenStore))
            .build()
    }
    /**
     * retrofit.newBuilder keeps the base URL, converter and retry adapter but replaces the client.
     * Account calls therefore carry the bearer header and refresh, without the HeaderInterceptor
     * that retrofit's own client adds.
     */
    private val accountApiClient by lazy { AccountApiClient(retrofit.newBuilder().client(authenticatedOkHttpClient).build().create(AccountApi::class.java)) }
    private val userRepository by lazy {
        // Builds its own AuthApiClient and ReceiptProvider, apart from the authenticator's client
        // and receiptProvider below. All of them share tokenStore and the coordinators.
        UserRepository(
            context,
            appIdentifiers,
            UserApiClient(context, authenticatedOkHttpClient, apiHost, tokenStore, appIdentifiers, appDefaultScope),
            accountApiClient,
            userStore,
            // The sign-up rules the app's subscription module gives: username optional, names of
            // two letters or more, passwords of eight with a digit and a capital letter.
            UserValidation(false, 2, 8, 1, 1),
            AuthApiClient(apiHost, okHttpClient, tokenStore, appIdentifiers, appDefaultScope),
            AuthenticationService(retrofit.create(AuthenticationApi::class.java), tokenStore, appIdentifiers),
            tokenStore,
            UserAvatarStore(context),
            preferencesUserPurchaseStore,
            ReceiptProvider(billingChecker, googlePurchaseCoordinator, huaweiPurchaseCoordinator),
            appDefaultScope,
            dispatchers,
            analyticsTracker,
        )
    }
    // The account screens check their fields by the same rules as the repository and send the store receipts along.
    private val userValidation by lazy { UserValidation(false, 2, 8, 1, 1) }
    /**
     * The account screens' receipt provider. It is built from the same inputs as the one inside
     * userRepository.
     */
    private val receiptProvider by lazy { ReceiptProvider(billingChecker, googlePurchaseCoordinator, huaweiPurchaseCoordinator) }
    private val analyticsReporter by lazy {
        // Built through ServiceFactory with a new InstallSource. Reading this builds
        // userRepository, and the application receives the result as its tracker user properties.
        ServiceFactory.provideService(InstallSource(context), billingChecker, userRepository, licenseManager)
    }

    private val adjustInitializer by lazy {
        // also runs both injections before the lazy returns, so every reader gets an initializer
        // with both members set.
        AdjustInitializer(application).also {
            AdjustInitializerInjector.injectAnalytics(it, appIdentifiers)
            AdjustInitializerInjector.injectAdjustTracker(it, AdjustTracker(RatingAdjustEvents.instance))
        }
    }

    /**
     * Rating requests go to apiHost over the base client, and only the translation result view
     * model receives this.
     */
    private val ratingApiClient by lazy { RatingApiClient(okHttpClient, apiHost, appIdentifiers, appDefaultScope) }
    // The licence as the subscription kit asks for it: subscribed while the licence is PRO.
    private val subscriptionStatusSource by lazy {
        // An anonymous adapter from licenseManager to the kit's interface.
        // TranslationResultViewModel is its only receiver in this class.
        object : SubscriptionStatusSource {
            /**
             * Each licence update triggers a fresh read of isSubscribed instead of using the
             * emitted value. map here is the androidx.lifecycle transformation.
             */
            override fun observeStatus() = licenseManager.licenseUpdates().map { licenseManager.isSubscribed }
            /**
             * Reads the licence at call time, with no caching.
             */
            override fun isSubscribed() = licenseManager.isSubscribed
        }
    }

    /**
     * A function, not a lazy: each call builds a new factory and map, so each injected screen gets
     * its own. Each Provider builds a new view model when asked, always from the shared services.
     */
    private fun viewModelFactory() = ViewModelFactory(application, mapOf<Class<out ViewModel>, Provider<out ViewModel>>(
        QuestionnaireViewModel::class.java to Provider { QuestionnaireViewModel(userSettings, analyticsTracker, ratingPromptPolicy, legal) },
        EmailCollectionViewModel::class.java to Provider { EmailCollectionViewModel(application, analyticsTracker, userRepository) },
        EmailCaptureViewModel::class.java to Provider { EmailCaptureViewModel(application, analyticsTracker, userRepository) },
        LensViewModel::class.java to Provider {
            // A new RotationOffsetStore is made for each lens view model.
            LensViewModel(application, lensApiClient, dialectDataSource, translationManager, networkConnectivity, RotationOffsetStore(context),
                voiceDataSource, analyticsTracker, ratingPromptPolicy, userSettings)
        },
        DialectPickerViewModel::class.java to Provider {
            // The dialect picker's model comes from its factory's newInstance, over the shared
            // offline managers, voice sources and connectivity.
            DialectPickerViewModelFactory.newInstance(application, dialectDataSource, offlineTranslationManager, offlinePackManager,
                offlinePackDownloader, voiceDataSource, voiceSelector, networkConnectivity, playPassAccessProvider)
        },
        TranslationResultViewModel::class.java to Provider {
            // A new PrivacyPolicyManager is made each time, and the model is tagged
            // Translation.App.MAIN.
            TranslationResultViewModel(application, appIdentifiers, dialectDataSource, translationManager, ratingApiClient, ratingPromptPolicy,
                ratingSettings, PrivacyPolicyManager(userSettings), offlineRepository, offlinePackManager, subscriptionStatusSource, purchaseState,
                Translation.App.MAIN)
        },
        NavigationViewModel::class.java to Provider {
            // The hub's model hears status changes while its hub lives; once cleared, a change waits in the notifier for the next hub.
            NavigationViewModel(userSettings).also { viewModel ->
                subscriptionStatusNotifier.addListener(viewModel)
                // addCloseable runs when the view model is cleared, and that drops its listener
                // from the notifier.
                viewModel.addCloseable { subscriptionStatusNotifier.removeListener(viewModel) }
            }
        },
        SimpleTranslationViewModel::class.java to Provider {
            // Shares translationManager, and with it the history store, with the other translation
            // models.
            SimpleTranslationViewModel(application, appIdentifiers, dialectDataSource, offlineRepository, translationManager, purchaseState, userSettings)
        },
        VoiceModeViewModel::class.java to Provider {
            // Gets offlinePackManager2, the inner manager, rather than the wrapper the other
            // models get.
            VoiceModeViewModel(application, appIdentifiers, dialectDataSource, offlineTranslationManager, favoriteStore, userSettings, offlinePackManager2,
                playPassAccessProvider, translationManager, networkConnectivity, Translation.App.MAIN, ratingPromptPolicy)
        },
        ProViewModel::class.java to Provider {
            // PriceHelper reads purchaseCoordinator.products when this provider runs. A model
            // built before products load sees the list the coordinator held then.
            ProViewModel(onboardingInventoryApiClient, ProConversionViewSettings(context), purchaseCoordinator,
                PriceHelper(purchaseCoordinator.products, productIdentifiers), productIdentifiers, billingChecker,
                paywallScreenRouter, LocaleProvider(context), appIdentifiers, dispatchers)
        },
        SubscriptionPaywallViewModel::class.java to Provider {
            // Another new FirstPaywallInfoProvider, beside the shared monopoly, controller,
            // SpiderSense and pico.
            SubscriptionPaywallViewModel(monopoly, priceIncreasePopupController, spiderSense, FirstPaywallInfoProvider(application), playPassAccessProvider, pico)
        },
        PhrasebookViewModel::class.java to Provider {
            // The only view model given the single-thread executor holder.
            PhrasebookViewModelFactory.newInstance(phrasebookRepository, favoriteStore, dialectDataSource, voiceDataSource, singleThreadExecutorHolder, offlineTranslationManager)
        },
        ConjugationViewModel::class.java to Provider { ConjugationViewModelFactory.newInstance(playPassAccessProvider) },
        GoogleSubscribeViewModel::class.java to Provider { PurchaseManagerFactory.newInstance(application, googlePurchaseCoordinator, dispatchers) },
        HuaweiSubscribeViewModel::class.java to Provider { PurchaseHelperFactory.newInstance(application, huaweiPurchaseCoordinator, dispatchers) },
        OfflinePackViewModel::class.java to Provider { OfflinePackViewModel(offlinePackManager, offlinePackDownloader) },
        OfflinePackDownloadViewModel::class.java to Provider {
            // The download view model comes from DownloadWorkerFactory.newInstance.
            DownloadWorkerFactory.newInstance(dialectDataSource, offlinePackManager, offlinePackDownloader, networkConnectivity)
        },
        DeleteAccountViewModel::class.java to Provider { DeleteAccountViewModel(application, userRepository) },
        SettingsViewModel::class.java to Provider {
            // Settings sees monopoly and the play-pass provider together with the offline
            // managers.
            SettingsViewModel(application, offlineTranslationManager, offlinePackManager, userSettings, monopoly, playPassAccessProvider)
        },
    ))

    /**
     * Built on first read, which is inject or the first screen injection. The empty second map
     * means only the class keys from injectorFactories are looked up.
     */
    private val androidInjector: DispatchingAndroidInjector<Any> by lazy {
        // The entry lambdas read androidInjector only when an injection runs, after this lazy has
        // finished, so building the map does not recurse into it.
        DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), emptyMap())
    }

    /** One entry per injected class: the screen's own members, then its injector for what it hosts. */
    private fun injectorFactories(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        activity<LaunchActivity> { it.appStartup = appStartup; it.userSettings = userSettings },
        activity<SimpleTranslationActivity> {
            // The simple translation screen gets the Play warning as its error dialog and the
            // shared player as its trigger controller.
            it.errorResourcesDialog = googlePlayWarning; it.analytics = analyticsTracker; it.voiceDataSource = voiceDataSource
            // viewModelFactory() builds a fresh factory for this screen instance.
            it.viewModelFactory = viewModelFactory(); it.ttsTriggerController = textToSpeechPlayer; it.dialectDataSource = dialectDataSource
        },
        fragment<VoiceModeFragment> {
            // The singleton ads model shared with the lens fragment and the rewarded pre-screen.
            it.adsViewModel = adsViewModel
            it.analyticsTracker = analyticsTracker; it.appIdentifiers = appIdentifiers; it.dormeVanManager = playPassAccessProvider
            it.dialects = dialectDataSource; it.favoriteRepository = favoriteStore; it.networkState = networkConnectivity
            it.offlineRepository = offlineTranslationManager; it.themeManager = userSettings; it.viewModelFactory = viewModelFactory()
            // voiceTranslationHistory is the in-memory TranslationResultHolder, not the SQLite
            // history store.
            it.voiceDataSource = voiceDataSource; it.voiceTranslationHistory = translationResultHolder; it.ttsTriggerController = textToSpeechPlayer
        },
        activity<LensActivity> {
            // The lens screen gets a fresh factory and the shared offline translation manager.
            LensActivityMembersInjector.injectAppKit(it, viewModelFactory())
            LensActivityMembersInjector.injectOfflineManager(it, offlineTranslationManager)
        },
        activity<NavigationActivity> {
            NavigationInjector.injectAnalytics(it, appIdentifiers)
            NavigationInjector.injectLicenseManager(it, billingChecker)
            NavigationInjector.injectDialects(it, dialectDataSource)
            NavigationInjector.injectNetwork(it, googlePlayWarning)
            NavigationInjector.injectRouter(it, licenseManager)
            NavigationInjector.injectPreferences(it, offlineRepository)
            NavigationInjector.injectPurchases(it, productIdentifiers)
            NavigationInjector.injectUtils(it, toolbarThemer)
            NavigationInjector.injectUserManager(it, userRepository)
            NavigationInjector.injectAppKitConfig(it, viewModelFactory())
            // The only receiver of appVoiceDataSource.
            NavigationInjector.injectHttpClient(it, appVoiceDataSource)
        },
        activity<SettingsActivity> {
            SettingsActivity_MembersInjector.injectAppDi(it, viewModelFactory())
            SettingsActivity_MembersInjector.injectSpeechSynthesizer(it, voiceDataSource)
            SettingsActivity_MembersInjector.injectDialects(it, dialectDataSource)
            SettingsActivity_MembersInjector.injectOfflineManager(it, offlineTranslationManager)
            SettingsActivity_MembersInjector.injectTextToSpeech(it, voiceSelector)
            // A new FeedbackIntentBuilder for each injection. The rating dialog builds its own.
            SettingsActivity_MembersInjector.injectAppConfig(it, FeedbackIntentBuilder(playPassAccessProvider, userSettings))
            SettingsActivity_MembersInjector.injectAnalyticsTracker(it, analyticsTracker)
            // The same price-increase controller that ProActivity receives.
            SettingsActivity_MembersInjector.injectSettingsProvider(it, priceIncreasePopupController)
        },
        activity<OfflinePackActivity> {
            OfflinePackActivityInjector.injectOfflineKit(it, offlinePackManager)
            OfflinePackActivityInjector.injectOfflineManager(it, offlineTranslationManager)
            OfflinePackActivityInjector.injectDormeVan(it, playPassAccessProvider)
            OfflinePackActivityInjector.injectDialects(it, dialectDataSource)
            OfflinePackActivityInjector.injectDownloads(it, offlinePackDownloader)
            OfflinePackActivityInjector.injectNetwork(it, networkConnectivity)
            // A fresh view model factory for each offline-pack screen.
            OfflinePackActivityInjector.injectTheming(it, viewModelFactory())
        },
        activity<OfflinePacksDownloadProgressActivity> {
            // This screen receives only a fresh view model factory.
            OfflinePacksDownloadProgressActivityInjector.injectActivityHandler(it, viewModelFactory())
        },
        activity<ProActivity> {
            // The pro screen shares the controller with settings.
            ProActivityMembersInjector.injectOracleAppSettingsProvider(it, priceIncreasePopupController)
            ProActivityMembersInjector.injectViewModelFactory(it, viewModelFactory())
        },
        activity<RestoreSubscriptionActivity> {
            // A new PaywallViewModel is made for each injection, directly rather than through
            // viewModelFactory or a ViewModelProvider.
            RestoreSubscriptionMembersInjector.injectViewModel(it,
                PaywallViewModel(monopoly, webSubscriptionMigrationService))
        },
        activity<VoiceRecordingActivity> {
            VoiceRecordingActivity_MembersInjector.injectDialects(it, dialectDataSource)
            VoiceRecordingActivity_MembersInjector.injectUserSettings(it, userSettings)
            // The same offline manager that the phrasebook and lens screens receive.
            VoiceRecordingActivity_MembersInjector.injectOfflineManager(it, offlineTranslationManager)
        },
        activity<FullscreenActivity> { FullscreenInjector.injectSettingsStore(it, offlineRepository) },
        entry<NotificationTriggerReceiver> { NotificationReceiverInjector.injectDormeVan(it, playPassAccessProvider) },
        entry<DownloadBroadcastReceiver> { DownloadReceiverInjector.injectDownloadManager(it, DownloadManagerFactory.provideDownloadManager(context)) },
        activity<TranslationSuggestionActivity> {
            // Suggestions go through the shared HTTP translator.
            TranslationSuggestionActivity_MembersInjector.injectTranslationService(it, httpTranslator)
            TranslationSuggestionActivity_MembersInjector.injectDialects(it, dialectDataSource)
        },
        activity<OnBoardingActivity> { OnBoardingActivityInjector.injectDependencies(it, viewModelFactory()) },
        fragment<WelcomeFragment> { WelcomeFragmentInjector.injectDependencies(it, viewModelFactory()) },
        fragment<QuestionnaireFragment> { QuestionnaireFragmentInjector.injectDependencies(it, viewModelFactory()) },
        fragment<EmailCollectionFragment> { it.viewModelFactory = viewModelFactory() },
        paywall<AllPlansFragment>(),
        paywall<Iap10049Fragment>(),
        paywall<Iap10066Fragment>(),
        paywall<Iap10115Fragment>(),
        paywall<Iap10116Fragment>(),
        paywall<Iap10136Fragment>(),
        paywall<Iap10143Fragment>(),
        paywall<Iap10152Fragment>(),
        paywall<Iap10161Fragment>(),
        paywall<Iap10212Fragment>(),
        paywall<Pop10029Fragment>(),
        paywall<Pop10049Fragment>(),
        paywall<Pop10066Fragment>(),
        paywall<Pop10115Fragment>(),
        paywall<Pop10116Fragment>(),
        paywall<Pop10136Fragment>(),
        paywall<Pop10143Fragment>(),
        paywall<Pop10152Fragment>(),
        paywall<Pop10161Fragment>(),
        paywall<Pop10212Fragment>(),
        paywall<Reminder10049Fragment>(),
        paywall<Reminder10066Fragment>(),
        paywall<Reminder10115Fragment>(),
        paywall<Reminder10116Fragment>(),
        paywall<Reminder10136Fragment>(),
        paywall<Reminder10143Fragment>(),
        paywall<ReminderPop10152Fragment>(),
        paywall<ReminderPop10161Fragment>(),
        paywall<ReminderPop10212Fragment>(),
        paywall<YearlyOfferFragment>(),
        activity<EmailCaptureActivity> { it.viewModelFactory = viewModelFactory() },
        activity<NewsletterOnboardingActivity> { it.userRepository = userRepository },
        fragment<EmailCaptureFragment> { it.viewModelFactory = viewModelFactory() },
        fragment<PhrasebookFragment> {
            // Each phrasebook fragment gets a fresh factory. Its view model comes from
            // PhrasebookViewModelFactory through the map.
            PhrasebookMembersInjector.injectViewModelFactory(it, viewModelFactory())
            PhrasebookMembersInjector.injectTextToSpeech(it, voiceDataSource)
            PhrasebookMembersInjector.injectTtsTriggerController(it, textToSpeechPlayer)
            PhrasebookMembersInjector.injectThemeManager(it, userSettings)
            PhrasebookMembersInjector.injectAppIdentifiers(it, appIdentifiers)
            PhrasebookMembersInjector.injectAnalyticsTracker(it, analyticsTracker)
            PhrasebookMembersInjector.injectOfflineRepository(it, offlineTranslationManager)
        },
        fragment<BookmarksFragment> { },
        fragment<BookmarksFragment2> { injectBookmarks(it) },
        fragment<FavoritesFragment> {
            // Gets the history members first and then its favourites store, while
            // BookmarksFragment2 gets only the history members.
            injectBookmarks(it)
            BookmarksActivityMembersInjector.injectFavoriteRepository(it, favoriteStore)
        },
        fragment<LensFragment> {
            LensFragmentMembersInjector.injectSpeech(it, textToSpeechPlayer)
            LensFragmentMembersInjector.injectDialects(it, dialectDataSource)
            LensFragmentMembersInjector.injectAppKit(it, viewModelFactory())
            LensFragmentMembersInjector.injectTheme(it, userSettings)
            LensFragmentMembersInjector.injectOfflineManager(it, offlineTranslationManager)
            LensFragmentMembersInjector.injectAnalytics(it, analyticsTracker)
            // The same ads view model as voice mode.
            LensFragmentMembersInjector.injectAdsViewModel(it, adsViewModel)
            LensFragmentMembersInjector.injectDormeVan(it, playPassAccessProvider)
        },
        activity<LensFullscreenActivity> {
            LensFullscreenActivityMembersInjector.injectSpeech(it, textToSpeechPlayer)
            LensFullscreenActivityMembersInjector.injectDialects(it, dialectDataSource)
        },
        fragment<TranslationFragment> {
            // ratingPromptPolicy fills three separate fields.
            it.settings = ratingPromptPolicy; it.ratingController = ratingPromptPolicy; it.ratingReminderPolicy = ratingPromptPolicy
            it.ratingAnalyticsTracker = analyticsTracker
            it.ttsTriggerController = textToSpeechPlayer; it.voiceDataSource = voiceDataSource
            it.dialectDataSource = dialectDataSource; it.completionSource = userSettings; it.userSettings = userSettings
            // A new VisibilityState for each injection, so each fragment instance starts with its
            // own.
            it.visibilityState = VisibilityState(); it.themeProvider = userSettings
            // appPreferences reuses the factory just set rather than calling viewModelFactory()
            // again.
            it.viewModelFactory = viewModelFactory(); it.appPreferences = it.viewModelFactory
            it.offlineManager = offlinePackManager; it.offlineRepository = offlineRepository
            it.subscriptionUser = userPurchaseStore; it.licenseManager = licenseManager; it.analyticsTracker = appIdentifiers
            // One parser for both fields of this fragment.
            it.resultParser = TextTranslationResultParser(dialectDataSource); it.textTranslationResultParser = it.resultParser
            it.favoriteStore = favoriteStore
            it.purchaseState = purchaseState; it.networkState = purchaseState; it.appPreferences2 = purchaseState
        },
        fragment<WebsiteTranslationFragment> { WebsiteTranslationMembersInjector.injectTranslator(it, httpTranslator); WebsiteTranslationMembersInjector.injectAnalytics(it, analyticsTracker) },
        activity<RewardVideoPreScreenActivity> {
            // A new MonopolyUseCase wraps the shared monopoly on each injection.
            RewardVideoPreScreenActivity_MembersInjector.injectIsUserEligibleToFreeTrialUseCase(it, MonopolyUseCase(monopoly))
            RewardVideoPreScreenActivity_MembersInjector.injectAdsViewModel(it, adsViewModel)
        },
        activity<PrivacyPolicyActivity> {
            // Each injection builds its own PrivacyPolicyRepository over the shared settings.
            PrivacyPolicyActivityMembersInjector.injectPrivacyPolicyRepository(it, PrivacyPolicyRepository(userSettings))
        },
        dialog<PrivacyPolicyDialogFragment> {
            // A separate repository from the activity's, over the same settings.
            PrivacyPolicyFragmentMembersInjector.injectPrivacyPolicyRepository(it, PrivacyPolicyRepository(userSettings))
            PrivacyPolicyFragmentMembersInjector.injectThemeManager(it, userSettings)
            PrivacyPolicyFragmentMembersInjector.injectOfflineRepository(it, offlineTranslationManager)
        },
        entry<PriceIncreasePopupDialog> {
            // A plain entry, not dialog: this class receives androidInjector through its own
            // injector instead of the DaggerDialogFragment one.
            PriceIncreaseMembersInjector.injectAndroidInjector(it, androidInjector)
            PriceIncreaseMembersInjector.injectPico(it, pico)
        },
        activity<DialectPickerActivity> {
            // The picker screen gets the wrapping pack manager and a fresh factory.
            DialectPickerActivityMembersInjector.injectOfflineKit(it, offlinePackManager)
            DialectPickerActivityMembersInjector.injectAppKit(it, viewModelFactory())
        },
        dialog<OfflinePacksDownloadDialogFragment> {
            // Set as plain fields, after the base dialog injection.
            it.dialectDataSource = dialectDataSource
            it.isUserPremiumUseCase = playPassAccessProvider
            it.offlinePackCoordinator = offlinePackManager
            it.networkState = networkConnectivity
            it.offlineRepository = offlineTranslationManager
            it.themeSettings = userSettings
        },
        dialog<RatingFeedbackDialog> {
            it.tracker = appIdentifiers
            it.appSettings = userSettings
            it.themeManager = userSettings
            it.offlineRepository = offlineTranslationManager
            // Its own FeedbackIntentBuilder, apart from the settings screen's.
            it.supportEmail = FeedbackIntentBuilder(playPassAccessProvider, userSettings)
        },
        activity<AdvancedPreferencesActivity> { },
        activity<ConjugationCardsActivity> {
            // Each conjugation screen gets a new parser over the shared dialect source.
            ConjugationCardsActivityMembersInjector.injectParser(it, TextTranslationResultParser(dialectDataSource))
            ConjugationCardsActivityMembersInjector.injectAnalytics(it, analyticsTracker)
            ConjugationCardsActivityMembersInjector.injectAppKit(it, viewModelFactory())
            ConjugationCardsActivityMembersInjector.injectLegal(it, playPassAccessProvider)
        },
        fragment<ConjugationCardFragment> {
            // The card fragment gets its own parser and the shared player.
            ConjugationFragmentMembersInjector.injectParser(it, TextTranslationResultParser(dialectDataSource))
            ConjugationFragmentMembersInjector.injectSpeech(it, textToSpeechPlayer)
        },
        fragment<ConjugationProConversionFragment> {
            it.networkConnectivity = networkConnectivity
            // Another new parser for each injection.
            it.textTranslationResultParser = TextTranslationResultParser(dialectDataSource)
            it.analyticsTracker = analyticsTracker
        },
        activity<OpenSourceLibrariesActivity> { },
        activity<PrivacySettingsActivity> {
            // The privacy screens share legal and pico with ad consent.
            PrivacySettingsActivityMembersInjector.injectLegalEngine(it, legal)
            PrivacySettingsActivityMembersInjector.injectPico(it, pico)
        },
        activity<LegalUpdatesActivity> { LegalUpdatesActivityMembersInjector.injectLegalEngine(it, legal) },
        activity<NoAccountActivity> {
            // purchaseCoordinator is the store-specific coordinator chosen above.
            it.userRepository = userRepository; it.purchaseService = purchaseCoordinator
            it.coroutineDispatchers = dispatchers; it.receiptProvider = receiptProvider
        },
        activity<SignInActivity> {
            // Sign-in and create-account get the same members and the shared userValidation.
            it.userRepository = userRepository; it.purchaseCoordinator = purchaseCoordinator; it.networkState = networkConnectivity
            it.coroutineDispatchers = dispatchers; it.receiptProvider = receiptProvider; it.userValidation = userValidation
        },
        activity<CreateAccountActivity> {
            it.userRepository = userRepository; it.purchaseCoordinator = purchaseCoordinator; it.networkState = networkConnectivity
            it.coroutineDispatchers = dispatchers; it.receiptProvider = receiptProvider; it.userValidation = userValidation
        },
        activity<AccountActivity> { it.userRepository = userRepository; it.viewModelFactory = viewModelFactory() },
        activity<YourProfileActivity> {
            it.userRepository = userRepository
            // ViewModelProvider returns this activity's DeleteAccountViewModel if it already has
            // one, and otherwise creates one through the new factory.
            it.viewModel = ViewModelProvider(it, viewModelFactory())[DeleteAccountViewModel::class.java]
        },
        activity<DeleteAccountActivity> { it.viewModel = ViewModelProvider(it, viewModelFactory())[DeleteAccountViewModel::class.java] },
        activity<ForgotPasswordActivity> { it.userRepository = userRepository; it.userValidation = userValidation },
        activity<RestorePurchaseWithAccountActivity> {
            it.userRepository = userRepository; it.googlePurchaseCoordinator = googlePurchaseCoordinator
            // provideFeatureToggle is called again on each injection.
            it.accountSettings = applicationModule.provideFeatureToggle(); it.billingChecker = billingChecker
            it.coroutineDispatchers = dispatchers; it.analyticsTracker = analyticsTracker
        },
        activity<RestorePurchaseActivity> {
            it.userRepository = userRepository; it.googlePurchaseCoordinator = googlePurchaseCoordinator
            // billingChecker is read twice here, and each read calls the module.
            it.subscriptionManager = billingChecker; it.billingChecker = billingChecker
            it.coroutineDispatchers = dispatchers; it.analyticsTracker = analyticsTracker
        },
        activity<GoogleSubscribeActivity> { injectSubscribe(it) },
        activity<HuaweiSubscribeActivity> { injectSubscribe(it) },
        activity<AdAlertActivity> { it.billingChecker = billingChecker; it.productIdentifiers = productIdentifiers },
        entry<SettingsFragment> {
            // A plain entry: this fragment gets androidInjector through its own injector, so it
            // can inject what it hosts.
            PreferencesActivityMembersInjector.injectInjector(it, androidInjector)
            PreferencesActivityMembersInjector.injectSettings(it, userSettings)
            PreferencesActivityMembersInjector.injectVoiceDataSource(it, voiceDataSource)
            PreferencesActivityMembersInjector.injectOfflineRepository(it, offlineTranslationManager)
            PreferencesActivityMembersInjector.injectFoundationTools(it, appIdentifiers)
        },
    )

    /** The subscribe screens' members (Google and Huawei). */
    private fun injectSubscribe(it: SubscribeActivity) {
        // Both subscribe activities are injected here, with a fresh factory each time.
        SubscribeActivityInjector.injectNavigator(it, viewModelFactory()); SubscribeActivityInjector.injectThemeProvider(it, userSettings)
        SubscribeActivityInjector.injectAppSettings(it, OfflineBanner(offlineRepository, context))
        SubscribeActivityInjector.injectPurchaseService(it, productIdentifiers)
        // A new TheirsTracker over FirebaseAnalytics.getInstance, which returns the process's
        // single analytics instance.
        it.pico = pico; it.theirs = TheirsTracker(FirebaseAnalytics.getInstance(context))
        // Yet another FirstPaywallInfoProvider, made for each injection.
        it.isFistPaywallInfoProvider = FirstPaywallInfoProvider(application)
    }

    /** The history page's members; the favourites page has them too. */
    private fun injectBookmarks(it: BookmarksFragment2) {
        BookmarksFragmentMembersInjector.injectAnalytics(it, analyticsTracker)
        // The same store object that translationManager holds.
        BookmarksFragmentMembersInjector.injectHistory(it, translationHistoryStore)
        BookmarksFragmentMembersInjector.injectOfflineStore(it, offlineTranslationManager)
        BookmarksFragmentMembersInjector.injectTheming(it, userSettings)
    }

    /**
     * Wraps the lambda three deep: the Provider returns a Factory, the Factory returns an
     * injector, and the injector calls inject with the instance. The reified T supplies the class
     * key, so the key and the parameter type always match.
     */
    private inline fun <reified T : Any> entry(noinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { instance -> inject(instance) } } }

    /**
     * Every activity entry first gives the base DaggerAppCompatActivity its androidInjector, so
     * fragments it hosts can be injected, and then runs the screen's own lambda.
     */
    private inline fun <reified T : DaggerAppCompatActivity> activity(noinline inject: (T) -> Unit) = entry<T> {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(it, androidInjector)
        inject(it)
    }

    /**
     * The same two-step order for DaggerFragment subclasses.
     */
    private inline fun <reified T : DaggerFragment> fragment(noinline inject: (T) -> Unit) = entry<T> {
        DaggerFragment_MembersInjector.injectAndroidInjector(it, androidInjector)
        inject(it)
    }

    /**
     * Every paywall fragment gets the same four members. The fallback call-to-action text is read
     * from resources through the application context on each injection.
     */
    private inline fun <reified T : BaseProFragment<*>> paywall() = fragment<T> {
        it.viewModelFactory = viewModelFactory(); it.errorResourcesDialog = googlePlayWarning
        // billingChecker is read anew on each injection.
        it.subscriptionService = billingChecker
        it.fallbackString = BaseProFragment.CallToAction(context.getString(R.string.cta_android_5515))
    }

    /**
     * The same two-step order for DaggerDialogFragment subclasses.
     */
    private inline fun <reified T : DaggerDialogFragment> dialog(noinline inject: (T) -> Unit) = entry<T> {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(it, androidInjector)
        inject(it)
    }

    /**
     * Each read below forces its lazy, so this call builds these services and all they depend on,
     * in this order. For example, appStartup brings both purchase coordinators with it.
     */
    override fun inject(application: MainApplication) {
        // Gives the application the dispatcher that every entry above goes through.
        application.androidInjector = androidInjector
        application.appIdentifiers = appIdentifiers
        application.ratingSettings = ratingSettings
        application.dialectDataSource = dialectDataSource
        application.networkWatcher = purchaseState
        application.licenseChangeProcessor = licenseSyncManager
        application.userSettings = userSettings
        // A fresh read from the module, which need not be the object purchaseCoordinator used.
        application.billingChecker = billingChecker
        application.appDefaultScope = appDefaultScope
        application.debugSetting = debugSettings
        // The store-specific coordinator. appStartup, the next line, still gets both coordinators.
        application.purchaseCoordinator = purchaseCoordinator
        application.appStartup = appStartup
        application.appStartupTasks = appStartupTasks
        application.backendTracker = backendTracker
        application.trackingSdkInitializer = adjustInitializer
        // Building analyticsReporter here also builds userRepository.
        application.trackerUserProperties = analyticsReporter
        application.advertiserSdkInitializer = advertiserSdkInitializer
        // Reading this builds pico and legal, and with legal SpiderSense.
        application.adConsentManager = adConsentManager
    }
}
