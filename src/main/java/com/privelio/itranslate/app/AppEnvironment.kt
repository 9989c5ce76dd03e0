/*
 * Builds and holds the app-wide services for translation, offline language packs, offline voices
 * and purchase error tracking, and keeps offline translation in step with feature and dialect
 * changes. The companion's initialize creates an instance and stores it in current. Construction
 * registers locale and connectivity receivers, subscribes to feature-state and dialect changes,
 * runs the legacy migration and preference encryption, restores purchases, then applies the
 * offline-mode state. createTextTranslator picks the offline tensor service or the online API
 * client from the offline feature flag, and the offline service is kept in translationService and
 * reused across calls.
 */
package com.privelio.itranslate.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import com.cynolor.appkit.NetworkStateReceiver
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.offlinekit.LanguagePackStore
import com.cynolor.offlinekit.translation.TensorPack
import com.cynolor.offlinekit.translation.TensorPackProvider
import com.cynolor.offlinekit.translation.TensorTranslationService
import com.cynolor.speechkit.texttospeech.LegacySystemOfflineVoiceDataSource
import com.cynolor.speechkit.texttospeech.SystemOfflineVoiceDataSource
import com.cynolor.subscriptionkit.logDebug
import com.cynolor.subscriptionkit.purchase.Product
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinatorObserver
import com.cynolor.subscriptionkit.purchase.StoreException
import com.cynolor.subscriptionkit.user.HttpAccessTokenStore
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserStore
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
import com.privelio.itranslate.app.feature.FeatureState
import com.privelio.itranslate.app.feature.FeatureStateObserver
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.migration.MigrationCoordinator
import com.privelio.itranslate.app.migration.PreferenceEncrypter
import com.privelio.itranslate.app.migration.PurchaseRestorer
import okhttp3.OkHttpClient
import java.util.Locale

/**
 * Acts as its own TensorPackProvider, so every offline service built here gets its packs through
 * createPack.
 */
class AppEnvironment(
    val context: Context,
    val userStore: UserStore,
    val eventTracker: EventTracker,
    private val purchaseCoordinator: PurchaseCoordinator,
    private val accessTokenStore: HttpAccessTokenStore,
    val dialectDataSource: DialectDataSource,
    private val dialectConfigurationDataSource: DialectConfigurationDataSource,
    private val httpClient: OkHttpClient,
    private val appIdentifiers: AppIdentifiers
) : TensorPackProvider,
    PurchaseCoordinatorObserver,
    DialectDataSourceObserver,
    FeatureStateObserver {

    /**
     * One cache shared by every online translator created here, so cached results outlive a single
     * createTextTranslator call.
     */
    private val translationCache: TranslatorMemoryCache by lazy { TranslatorMemoryCache() }
    val userSettings: UserSettings by lazy { UserSettings(context) }
    val languagePackStore: LanguagePackStore by lazy { LanguagePackStore(context, dialectDataSource) }
    /**
     * Bound to the MAIN app position; because init adds an observer to it, it is always created
     * during construction rather than on first outside use.
     */
    val featureState: FeatureState by lazy {
        FeatureState(Translation.App.MAIN, dialectDataSource, userSettings, languagePackStore, userStore)
    }
    val networkStateReceiver: NetworkStateReceiver by lazy { NetworkStateReceiver() }

    /**
     * The one offline service reused between calls; it is null until offline mode prepares one,
     * and again after an online translator is created.
     */
    private var translationService: TensorTranslationService? = null
    /**
     * Holds the voice source made when offline mode is enabled; each later enable replaces it with
     * a new one.
     */
    private var offlineVoiceDataSource: OfflineVoiceDataSource? = null

    /**
     * Observers are added before updateOfflineModeState runs, so feature or dialect changes after
     * construction also reach this object.
     */
    init {
        registerLocaleReceiver()

        context.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        featureState.addObserver(this)
        dialectDataSource.addObserver(this)

        migrateDatabase()
        restorePurchases()
        updateOfflineModeState()
    }

    /**
     * The service and cache come from the offline flag at call time, so a translator made before
     * the flag changes keeps its old service.
     */
    fun createTextTranslator(from: Dialect?, to: Dialect?): TextTranslator {
        val translationSrv: Translator.Service
        val translationCache: Translator.Cache?
        // offline translations are not cached
        if (featureState.isOfflineTranslationEnabled()) {
            translationSrv = createOfflineTranslationService(from, to)
            translationCache = null
        } else {
            // Going online resets and drops any prepared offline service, so a later offline
            // request builds and prepares a new one.
            translationService?.reset()
            translationService = null
            translationSrv = createTranslationApiClient()
            translationCache = this.translationCache
        }

        // Each translator gets its own history store alongside the chosen service and cache.
        val translationStore = TranslationHistoryStore(context, dialectDataSource)
        return TextTranslator(translationSrv, translationStore, translationCache)
    }

    fun createTranslationApiClient(): TranslationApiClient {
        val resultParser = TextTranslationResultParser(dialectDataSource)
        return TranslationApiClient(dialectDataSource, resultParser, httpClient, accessTokenStore, appIdentifiers)
    }

    /**
     * An existing service is reused; prepare runs only when both dialects are non-null and form a
     * pair different from the service's current one, e.g. English→German then English→French
     * prepares again, while repeating English→German does not. The completion callback does
     * nothing.
     */
    fun createOfflineTranslationService(from: Dialect?, to: Dialect?): TensorTranslationService {
        val offlineService = translationService ?: TensorTranslationService(this)
        if (from != null && to != null && DialectPair(from, to) != offlineService.getDialectPair()) {
            offlineService.prepare(from, to) { /* nothing to do */ }
        }
        translationService = offlineService
        return offlineService
    }

    fun createTextTranslationResultParser(): TextTranslationResultParser {
        return TextTranslationResultParser(dialectDataSource)
    }

    /**
     * The changes map and app are not inspected; any selection change re-prepares for the current
     * main pair, and only while offline translation is enabled.
     */
    override fun dialectSelectionDidChange(
        changes: Map<Translation.Position, Dialect>,
        app: Translation.App
    ) {
        if (featureState.isOfflineTranslationEnabled()) {
            logDebug("prepareOfflineTranslator", "dialectSelectionDidChange")
            prepareOfflineTranslator()
        }
    }

    /**
     * Other feature changes are ignored; only the offline translation feature recomputes the
     * offline state.
     */
    override fun onFeaturesChanged(changed: Set<UserFeature>) {
        if (UserFeature.OFFLINE_TRANSLATION in changed) {
            updateOfflineModeState()
        }
    }

    /**
     * Looks up the installed pack by source and target dialect keys; returns null when no pack is
     * installed or when building the TensorPack throws, and in the latter case the exception is
     * tracked.
     */
    override fun createPack(dialectPair: DialectPair): TensorPack? {
        val keys = Pair(dialectPair.source.key, dialectPair.target.key)
        languagePackStore.getInstalledPackByKeys(keys)?.let { installedPack ->
            try {
                return TensorPack(dialectPair, languagePackStore.getPackFile(installedPack), installedPack)
            } catch (ex: Exception) {
                eventTracker.track(Event.Error("packForDialectPair", ex))
            }
        }
        return null
    }

    /**
     * API 21 and above use SystemOfflineVoiceDataSource, older devices the legacy one; both report
     * init exceptions to the tracker under the same event name.
     */
    private fun createOfflineVoiceDataSource(): OfflineVoiceDataSource {
        val voiceSource: OfflineVoiceDataSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SystemOfflineVoiceDataSource(context) { exception ->
                eventTracker.track(Event.Error("SamsungTtsInitBug", exception))
            }
        } else {
            LegacySystemOfflineVoiceDataSource(context) { exception ->
                eventTracker.track(Event.Error("SamsungTtsInitBug", exception))
            }
        }

        with(voiceSource) {
            // Whenever the source reports voices, they are added to the dialect data source.
            voiceListener = {
                dialectDataSource.addOfflineVoices(voiceSource)
            }
        }

        return voiceSource
    }

    /**
     * Reads the MAIN pair and prepares the offline service for it through
     * createOfflineTranslationService.
     */
    private fun prepareOfflineTranslator() {
        dialectDataSource.getDialectPair(Translation.App.MAIN).let { dialectPair ->
            createOfflineTranslationService(dialectPair.source, dialectPair.target)
        }
    }

    /**
     * Strict voice checking is set to the opposite of the offline flag on every call, so online
     * mode checks voices strictly and offline mode does not.
     */
    private fun updateOfflineModeState() {
        if (featureState.isOfflineTranslationEnabled()) {
            logDebug("updateOfflineModeState", "featureStateDidChange")
            prepareOfflineTranslator()

            offlineVoiceDataSource = createOfflineVoiceDataSource()
        }
        dialectConfigurationDataSource.setStrictVoiceCheck(!featureState.isOfflineTranslationEnabled())
    }

    /**
     * On a system locale change the receiver pushes the new default locale into the dialect data
     * source.
     */
    private fun registerLocaleReceiver() {
        val localeFilter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                dialectDataSource.setLocale(Locale.getDefault())
            }
        }
        context.registerReceiver(receiver, localeFilter)
    }

    private fun migrateDatabase() {
        // The parent directory of the legacy database, with a trailing slash, is passed to the
        // coordinator together with the database name.
        val legacyDb = context.getDatabasePath("itranslate_db")
        val legacyDbDir = legacyDb.parentFile.path + "/"
        val migrationCoordinator = MigrationCoordinator(
            context,
            dialectDataSource,
            legacyDbDir,
            "itranslate_db",
            userStore
        )
        migrationCoordinator.migrate { /* nothing to do */ }

        // The cast requires purchaseStore to be a PreferencesUserPurchaseStore; any other type
        // throws ClassCastException during construction.
        PreferenceEncrypter().encryptStoredPreferences(
            listOf(userStore, userStore.purchaseStore as PreferencesUserPurchaseStore, accessTokenStore)
        )
    }

    /**
     * Uses the same cast as migrateDatabase, handing the purchase store's preferences to
     * PurchaseRestorer.
     */
    private fun restorePurchases() {
        val preferences = (userStore.purchaseStore as PreferencesUserPurchaseStore).prefs
        PurchaseRestorer(purchaseCoordinator, preferences).restoreOnInstall()
    }

    /**
     * Null errors are ignored by this and the next callbacks; non-null ones are tracked under a
     * fixed event name.
     */
    override fun onGeneralError(error: StoreException?) {
        error?.let {
            eventTracker.track(Event.Error("PurchaseCoordinator setupFinished", it))
        }
    }

    override fun onPurchaseFailed(error: StoreException?) {
        error?.let {
            eventTracker.track(Event.Error("PurchaseCoordinator fetchProductsFinished", it))
        }
    }

    /**
     * Cancelled purchases are not tracked; only non-null, non-cancelled errors are.
     */
    override fun onProductFailed(product: Product?, error: StoreException?) {
        if (error != null && !error.isCancelled()) {
            eventTracker.track(Event.Error("PurchaseCoordinator purchaseFinished", error))
        }
    }

    override fun onIdentifiersFailed(restoredProducts: List<ProductIdentifier>, error: StoreException?) {
        error?.let {
            eventTracker.track(Event.Error("PurchaseCoordinator restorePurchasesFinished", it))
        }
    }

    companion object {

        /**
         * Reading this before initialize has run throws UninitializedPropertyAccessException.
         */
        lateinit var current: AppEnvironment

        /**
         * Each call builds a new instance and replaces current, repeating receiver registration,
         * migration and purchase restore.
         */
        fun initialize(
            context: Context,
            userStore: UserStore,
            eventTracker: EventTracker,
            purchaseCoordinator: PurchaseCoordinator,
            accessTokenStore: HttpAccessTokenStore,
            dialectDataSource: DialectDataSource,
            dialectConfigurationDataSource: DialectConfigurationDataSource,
            httpClient: OkHttpClient,
            appIdentifiers: AppIdentifiers
        ) {
            current = AppEnvironment(
                context,
                userStore,
                eventTracker,
                purchaseCoordinator,
                accessTokenStore,
                dialectDataSource,
                dialectConfigurationDataSource,
                httpClient,
                appIdentifiers
            )
        }
    }
}
