/*
 * Builds and wires the app's shared services: one Environment, created through the companion's
 * initialize and read through current, owns lazily built stores, API clients, an HTTP client and
 * controllers, which share the context, the token store and the install, agent and device
 * identifiers. Construction registers it as an observer of feature state and dialect selection,
 * registers locale and connectivity receivers, runs migrations and applies the offline-mode state,
 * so many lazy members are built at startup. Text translators are made on demand: with offline
 * mode on they reuse one TensorTranslationService, otherwise that service is shut down and the
 * online API client with a memory cache is used. Purchase coordinator callbacks only forward
 * errors to the event tracker.
 */
package com.cynolor.appkit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import com.cynolor.appkit.ads.InterstitialAdController
import com.cynolor.appkit.ads.InterstitialAdSettingsApiClient
import com.cynolor.appkit.ads.InterstitialAdSettingsStore
import com.cynolor.appkit.favorite.FavoriteStore
import com.cynolor.appkit.feature.FeatureState
import com.cynolor.appkit.feature.FeatureStateObserver
import com.cynolor.appkit.history.TranslationHistoryStore
import com.cynolor.appkit.migration.MigrationCoordinator
import com.cynolor.appkit.migration.PreferenceEncrypter
import com.cynolor.appkit.migration.PurchaseRestorer
import com.cynolor.appkit.rating.RatingController
import com.cynolor.appkit.rating.RatingSettings
import com.cynolor.appkit.security.AesEncrypter
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.offlinekit.LanguagePackStore
import com.cynolor.offlinekit.translation.TensorPack
import com.cynolor.offlinekit.translation.TensorPackProvider
import com.cynolor.offlinekit.translation.TensorTranslationService
import com.cynolor.speechkit.texttospeech.ITranslateSpeechService
import com.cynolor.speechkit.texttospeech.LegacySystemOfflineVoiceDataSource
import com.cynolor.speechkit.texttospeech.LegacySystemTtsToBytesArrayAdapter
import com.cynolor.speechkit.texttospeech.MultiServiceSynthesizer
import com.cynolor.speechkit.texttospeech.SpeechCache
import com.cynolor.speechkit.texttospeech.SystemOfflineVoiceDataSource
import com.cynolor.speechkit.texttospeech.SystemSpeechService
import com.cynolor.speechkit.texttospeech.SystemTtsToByteArrayConverterInterface
import com.cynolor.speechkit.texttospeech.SystemTtsToBytesArrayAdapter
import com.cynolor.speechkit.texttospeech.TriggerController
import com.cynolor.speechkit.texttospeech.TtsApiClient
import com.cynolor.subscriptionkit.SecurePreferencesStore
import com.cynolor.subscriptionkit.log
import com.cynolor.subscriptionkit.login.LoginApiClient
import com.cynolor.subscriptionkit.purchase.PlayStoreClient
import com.cynolor.subscriptionkit.purchase.Product
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinatorObserver
import com.cynolor.subscriptionkit.purchase.StoreClient
import com.cynolor.subscriptionkit.purchase.StoreException
import com.cynolor.subscriptionkit.user.HttpAccessTokenStore
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.user.UserAvatarStore
import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.user.api.UserApiClient
import com.cynolor.subscriptionkit.user.api.UserAvatarApiClient
import com.cynolor.subscriptionkit.user.api.UserPurchaseApi
import com.cynolor.subscriptionkit.user.api.UserPurchaseApiClient
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectDataSourceObserver
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.dialects.OfflineVoiceDataSource
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.TextTranslator
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.TranslationApiClient
import com.cynolor.translationkit.translation.Translator
import com.cynolor.translationkit.translation.TranslatorMemoryCache
import java.util.Date
import java.util.Locale
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * Acts as the TensorPackProvider for the offline service it creates by passing itself in, so pack
 * lookups come back to packForDialectPair.
 */
class Environment(val context: Context, private val bundleId: String, val appInstallId: String,
                  val userAgent: String, val deviceId: String) :
        FeatureStateObserver, TensorPackProvider, PurchaseCoordinatorObserver, DialectDataSourceObserver {

    /**
     * One encrypter instance is shared by the purchase store, the token store and the user store.
     */
    private val aesEncrypter by lazy { AesEncrypter(context) }

    /**
     * Holds the single offline service between calls; null before the first offline translator and
     * again after an online translator is created.
     */
    private var tensorService: TensorTranslationService? = null
    val userPurchaseStore by lazy { PreferencesUserPurchaseStore(context, aesEncrypter) }
    /**
     * Not lazy, so building it during construction also forces the encrypter; every API client
     * below receives this same store.
     */
    val tokenStore = HttpAccessTokenStore(context, aesEncrypter)
    /**
     * Shared by all online translators, so cached results outlive any single TextTranslator;
     * offline translators get no cache.
     */
    private val translationCache by lazy { TranslatorMemoryCache() }
    val eventTracker by lazy { EventTracker() }
    val settings by lazy { AppDialectSettings(context) }
    val dialects by lazy { DialectDataSource(settings) }
    val dialectConfigurationDataSource by lazy { DialectConfigurationDataSource(settings, true)}

    val ttsTriggerController by lazy { createTriggerController() }

    val httpClient by lazy { createHttpClient() }
    val purchaseCoordinator by lazy { createPurchaseCoordinator() }

    /**
     * The avatar client is built first because the user client takes it; all clients share the
     * HTTP client, token store and identifiers. runMigrations reads this during construction, so
     * it is built at startup.
     */
    val userStore by lazy {
        val avatarApi = UserAvatarApiClient(context, httpClient, tokenStore, appInstallId, userAgent, deviceId)
        val userApi = UserApiClient(avatarApi, httpClient, tokenStore, appInstallId, userAgent, deviceId)
        val loginApi = LoginApiClient(Global.loginApiKey(), httpClient, tokenStore, appInstallId, userAgent, deviceId)
        val avatarStorage = UserAvatarStore(context)
        UserStore(context, aesEncrypter, bundleId, userApi, loginApi, avatarStorage, tokenStore,  userPurchaseStore)
    }

    val userSettings by lazy { UserSettings(context) }
    val ratingSettings by lazy { RatingSettings(context) }
    val languagePackStore by lazy { LanguagePackStore(context, dialects) }
    val ratingController by lazy { RatingController(ratingSettings, eventTracker) }
    /**
     * init touches this first, which builds dialects, user settings, the language pack store and
     * the user store before anything else.
     */
    val featureState by lazy { FeatureState(Translation.App.MAIN, dialects, userSettings, languagePackStore, userStore) }
    val networkStateReceiver by lazy { NetworkStateReceiver() }

    /**
     * The app's first install time from the package manager serves as the install date, and the
     * settings store is asked to refresh from the server once, on first access.
     */
    val interstitialAdController by lazy {
        val settingsApi = InterstitialAdSettingsApiClient(httpClient, tokenStore, appInstallId, userAgent, deviceId)
        val settingsStore = InterstitialAdSettingsStore(context, settingsApi)
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val appInstallDate = Date(pInfo.firstInstallTime)
        val controller = InterstitialAdController(appInstallDate, settingsStore)
        settingsStore.refreshFromServer()
        controller
    }

    /**
     * Declared before init on purpose: property initializers and init blocks run in declaration
     * order, so this null initializer runs before updateOfflineModeState assigns it; placed after
     * init it would reset the value to null.
     */
    private var offlineVoiceDataSource: OfflineVoiceDataSource? = null

    /**
     * Observers are registered before migrations and the offline-mode update, and the connectivity
     * receiver is registered last.
     */
    init {
        featureState.addObserver(this)
        dialects.addObserver(this)
        registerLocaleReceiver()
        // Also creates the purchase coordinator, which registers this object as its observer.
        runMigrations()
        updateOfflineModeState()
        context.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun createHttpClient(): OkHttpClient {
        val cacheDir = context.cacheDir
        val oneMegabyte = 1024 * 1024
        // A 1 MiB (1024 * 1024 = 1048576 bytes) response cache stored in the app's cache
        // directory.
        val cache = Cache(cacheDir, oneMegabyte.toLong())

        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated.
        val protocols = listOf(Protocol.HTTP_1_1)
        return OkHttpClient.Builder()
                .protocols(protocols)
                .cache(cache)
                .build()
    }

    // MARK: Translation
    fun createTextTranslator(sourceDialect: Dialect?, targetDialect: Dialect?): TextTranslator {
        // The service is chosen on each call from the current offline-mode flag, so a translator
        // keeps whichever backend was active when it was created.
        val translationService: Translator.Service
        val cache: Translator.Cache?

        if (featureState.isOfflineModeEnabled()) {
            // Offline results are not cached, so every request goes to the local model.
            translationService = createOfflineTranslationService(sourceDialect, targetDialect)
            cache = null
        } else {
            // Switching to online shuts down and drops the offline service; the next offline call
            // builds and prepares a fresh one.
            tensorService?.shutdown()
            tensorService = null
            translationService = createTranslationApiClient()
            cache = translationCache
        }
        // Each translator gets its own new history store over the same dialects source.
        return TextTranslator(translationService, TranslationHistoryStore(context, dialects), cache)
    }

    fun createOfflineTranslationService(sourceDialect: Dialect?, targetDialect: Dialect?): TensorTranslationService {
        // Reuses the stored service when present, otherwise creates one that asks this object for
        // language packs.
        val service = tensorService ?: TensorTranslationService(this@Environment)

        // If either dialect is null the service is returned and stored without preparing.
        if (sourceDialect != null && targetDialect != null) {
            val pair = DialectPair(sourceDialect, targetDialect)

            // Preparation runs only when the pair differs from the service's current pair, so
            // repeated calls with the same pair do nothing; its callback is empty, so the service
            // can be returned before preparation finishes.
            if (pair != service.currentDialectPair()) {
                service.prepare(sourceDialect, targetDialect) {}
            }
        }
        // Stored even when newly created, so later calls reuse it.
        tensorService = service
        return service
    }

    fun createTranslationApiClient(): TranslationApiClient {
        val parser = TextTranslationResultParser(dialects)
        return TranslationApiClient(dialects, parser, httpClient, tokenStore, appInstallId, userAgent, deviceId)
    }

    fun createTextTranslationResultParser(): TextTranslationResultParser {
        return TextTranslationResultParser(dialects)
    }

    // MARK: TTS

    private fun createTriggerController(): TriggerController {
        // Two speech providers are combined: the API-backed service with its own speech cache, and
        // the system engine.
        val apiKey = Global.ttsApiKey()
        val ttsApiClient = TtsApiClient(httpClient, tokenStore, appInstallId, userAgent, deviceId)
        val itSpeech = ITranslateSpeechService(apiKey, SpeechCache(), ttsApiClient)
        // API level 21 and above uses one converter; older devices use the legacy adapter.
        val sttByteArrayConverter: SystemTtsToByteArrayConverterInterface =
            if (Build.VERSION.SDK_INT >= 21)
                SystemTtsToBytesArrayAdapter()
            else
                LegacySystemTtsToBytesArrayAdapter()
        val systemSpeech = SystemSpeechService(context, sttByteArrayConverter)
        val synthesizer = MultiServiceSynthesizer(
            mapOf(Dialect.Voice.Provider.ITRANSLATE to itSpeech,
                Dialect.Voice.Provider.SYSTEM to systemSpeech), context)
        return TriggerController(dialectConfigurationDataSource, synthesizer)
    }

    private fun createOfflineVoiceDataSource(): OfflineVoiceDataSource {
        // Errors while the system TTS engine initializes are reported to the event tracker
        val dataSource: OfflineVoiceDataSource =
            if (Build.VERSION.SDK_INT >= 21)
                // As with the converter, API level decides the implementation; both report
                // initialization errors to the event tracker.
                SystemOfflineVoiceDataSource(context) { eventTracker.track(Event.Error("SamsungTtsInitBug", it)) }
            else
                LegacySystemOfflineVoiceDataSource(context) { eventTracker.track(Event.Error("SamsungTtsInitBug", it)) }
        // The dialects source only receives this data source after it reports ready.
        dataSource.onReady { dialects.setOfflineVoiceDataSource(dataSource) }
        return dataSource
    }

    // MARK: Purchases

    private fun createPurchaseCoordinator(): PurchaseCoordinator {
        val packageName = context.packageName
        val storeClient: StoreClient = PlayStoreClient(packageName, context)
        val purchaseApi: UserPurchaseApi = UserPurchaseApiClient(httpClient, tokenStore, appInstallId, userAgent, deviceId)
        val coordinator = PurchaseCoordinator(storeClient, purchaseApi, userStore)
        // Makes this object receive the purchase callbacks handled below.
        coordinator.addObserver(this)
        return coordinator
    }

    // MARK: Misc

    fun createTranslationHistoryStore(): TranslationHistoryStore {
        return TranslationHistoryStore(context, dialects)
    }

    fun createFavoriteStore(): FavoriteStore {
        return FavoriteStore(context, dialects)
    }

    override fun featureStateDidChange(features: Set<UserFeature>) {
        // Changes that do not include offline translation are ignored.
        if (features.contains(UserFeature.OFFLINE_TRANSLATION)) {
            updateOfflineModeState()
        }
    }

    /**
     * The change map and app are not used; the offline service is always re-prepared for the MAIN
     * app's selected pair.
     */
    override fun dialectSelectionDidChange(changes: Map<Translation.Position, Dialect>, app: Translation.App) {
        // Update offline translation service with new dialect pair
        if (featureState.isOfflineModeEnabled()) {
            log("prepareOfflineTranslator", "dialectSelectionDidChange")
            prepareOfflineTranslator()
        }
    }

    private fun prepareOfflineTranslator() {
        val dialectPair = dialects.selectedDialectPair(Translation.App.MAIN)
        createOfflineTranslationService(dialectPair.source, dialectPair.target)
    }

    override fun packForDialectPair(pair: DialectPair): TensorPack? {
        // Packs are looked up by the pair of source and target dialect keys.
        val key = Pair(pair.source.key, pair.target.key)
        val pack = languagePackStore.languagePack(key)

        if (pack != null) {
            // Failures from packLocation or the TensorPack constructor are tracked and turned into
            // a null result, the same result as when no pack exists.
            try {
                return TensorPack(pair, languagePackStore.packLocation(pack), pack)
            }
            catch (error: Exception) {
                eventTracker.track(Event.Error("packForDialectPair", error))
            }
        }
        return null
    }

    private fun updateOfflineModeState() {
        if (featureState.isOfflineModeEnabled()) {
            log("updateOfflineModeState", "featureStateDidChange")
            prepareOfflineTranslator()
            // Each call with offline mode on creates a new voice data source and replaces the
            // stored one.
            offlineVoiceDataSource = createOfflineVoiceDataSource()
        }

        // Runs in both branches, so the configuration source is switched back to online mode when
        // offline mode is off.
        dialectConfigurationDataSource.setOnlineMode(!featureState.isOfflineModeEnabled())
    }


    override fun setupFinished(error: StoreException?) {
        if (error != null) {
            val event = Event.Error("PurchaseCoordinator setupFinished", error)
            eventTracker.track(event)
        }
    }

    override fun fetchProductsFinished(error: StoreException?) {
        if (error != null) {
            val event = Event.Error("PurchaseCoordinator fetchProductsFinished", error)
            eventTracker.track(event)
        }
    }

    override fun purchaseFinished(product: Product?, error: StoreException?) {
        // A user-cancelled purchase is not reported as an error.
        if (error != null && !error.isUserCanceled()) {
            val event = Event.Error("PurchaseCoordinator purchaseFinished", error)
            eventTracker.track(event)
        }
    }

    override fun restorePurchasesFinished(restoredProducts: List<ProductIdentifier>, error: StoreException?) {
        if (error != null) {
            val event = Event.Error("PurchaseCoordinator restorePurchasesFinished", error)
            eventTracker.track(event)
        }
    }

    private fun registerLocaleReceiver() {
        val intentFilter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        // Anonymous receiver held only through its registration; on each locale change it passes
        // the new default locale to the dialects source.
        val localeReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                dialects.updateLocale(Locale.getDefault())
            }
        }
        context.registerReceiver(localeReceiver, intentFilter)

    }

    private fun runMigrations() {
        // DATABASE FILE NAME
        val databaseName = "itranslate_db"
        // Uses the directory holding the named database; a trailing slash is appended when it is
        // passed on.
        val databasePath = context.getDatabasePath(databaseName).parentFile
        val coordinator =
            MigrationCoordinator(
                context,
                dialects,
                databasePath.path + "/",
                databaseName,
                userStore
            )
        // The completion callback is empty, so construction continues without waiting for it.
        coordinator.migrate {}

        val encrypter = PreferenceEncrypter()
        // Applied to the user store, purchase store and token store in one call.
        encrypter.encrypt(listOf<SecurePreferencesStore>(userStore, userPurchaseStore, tokenStore))

        // Reading purchaseCoordinator here builds it, and with it the store client and purchase
        // API client.
        val restorer = PurchaseRestorer(purchaseCoordinator, userPurchaseStore.sharedPreferences())
        restorer.restore()
    }

    // MARK: Singleton
    companion object {

        /**
         * Reading this before initialize has run throws UninitializedPropertyAccessException.
         */
        lateinit var current: Environment

        fun initialize(context: Context, bundleId: String, gudId: String,
                       userAgent: String, deviceId: String): Unit {
            // gudId becomes appInstallId; each call builds a new instance and replaces the
            // previous one.
            Environment.current = Environment(context, bundleId, gudId, userAgent, deviceId)
        }
    }
}
