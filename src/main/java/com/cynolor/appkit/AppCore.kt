/*
 * AppCore creates and holds the app's shared services: encrypted stores, one HTTP client, dialect
 * data, the text-to-speech trigger controller, the purchase coordinator and the user store. Most
 * of them are lazy, so each is built on first access and then reused, and they share one
 * AesEncrypter, one OkHttpClient and one HttpAccessTokenStore. The companion keeps a single
 * instance in `current`, which `initialize` must set before anything reads it. Constructing an
 * instance registers receivers for locale and connectivity broadcasts. It also observes the
 * purchase coordinator and sends store errors to the event tracker.
 */
package com.cynolor.appkit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import com.cynolor.appkit.security.AesEncrypter
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.speechkit.texttospeech.ITranslateSpeechService
import com.cynolor.speechkit.texttospeech.LegacySystemTtsToBytesArrayAdapter
import com.cynolor.speechkit.texttospeech.MultiServiceSynthesizer
import com.cynolor.speechkit.texttospeech.SpeechCache
import com.cynolor.speechkit.texttospeech.SystemSpeechService
import com.cynolor.speechkit.texttospeech.SystemTtsToBytesArrayAdapter
import com.cynolor.speechkit.texttospeech.TriggerController
import com.cynolor.speechkit.texttospeech.TtsApiClient
import com.cynolor.subscriptionkit.login.LoginApiClient
import com.cynolor.subscriptionkit.purchase.PlayStoreClient
import com.cynolor.subscriptionkit.purchase.Product
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinatorObserver
import com.cynolor.subscriptionkit.purchase.StoreException
import com.cynolor.subscriptionkit.user.HttpAccessTokenStore
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.user.UserAvatarStore
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.user.api.UserApiClient
import com.cynolor.subscriptionkit.user.api.UserAvatarApiClient
import com.cynolor.subscriptionkit.user.api.UserPurchaseApiClient
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource
import com.cynolor.translationkit.dialects.DialectDataSource
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.Locale

/**
 * The appInstallId, userAgent and deviceId values are passed unchanged to every API client built
 * here, while bundleId reaches only the UserStore.
 */
class AppCore(
        val context: Context,
        private val bundleId: String,
        val appInstallId: String,
        val userAgent: String,
        val deviceId: String
) : PurchaseCoordinatorObserver {

    /**
     * The one encrypter is shared by the purchase store, the access token store and the user
     * store.
     */
    private val aesEncrypter by lazy { AesEncrypter(context) }
    val userPurchaseStore by lazy { PreferencesUserPurchaseStore(context, aesEncrypter) }
    val eventTracker by lazy { EventTracker() }
    val settings by lazy { AppDialectSettings(context) }
    val dialects by lazy { DialectDataSource(settings) }
    val dialectConfigurationDataSource by lazy { DialectConfigurationDataSource(settings, true) }
    val ttsTriggerController by lazy { createTriggerController() }
    /**
     * This is eager, unlike its neighbours, so reading aesEncrypter here forces the encrypter to
     * be created during construction. The same token store instance goes to every API client.
     */
    val accessTokenStore = HttpAccessTokenStore(context, aesEncrypter)
    val httpClient by lazy { createHttpClient() }
    /**
     * Its first access also forces httpClient and userStore into existence, and registers this
     * AppCore as the coordinator's observer.
     */
    val purchaseCoordinator by lazy { createPurchaseCoordinator() }
    /**
     * The avatar client is nested inside the user API client, and the login client is given the
     * endpoint from Global.
     */
    val userStore by lazy {
        UserStore(
                context,
                aesEncrypter,
                bundleId,
                UserApiClient(
                        UserAvatarApiClient(
                                context,
                                httpClient,
                                accessTokenStore,
                                appInstallId,
                                userAgent,
                                deviceId
                        ),
                        httpClient,
                        accessTokenStore,
                        appInstallId,
                        userAgent,
                        deviceId
                ),
                LoginApiClient(
                        Global.loginEndpoint(),
                        httpClient,
                        accessTokenStore,
                        appInstallId,
                        userAgent,
                        deviceId
                ),
                UserAvatarStore(context),
                accessTokenStore,
                userPurchaseStore
        )
    }
    /**
     * It is declared lazy, but init reads it, so it is always created during construction.
     */
    val networkStateReceiver by lazy { NetworkStateReceiver() }

    companion object {
        /**
         * Reading this before `initialize` has run throws UninitializedPropertyAccessException.
         */
        lateinit var current: AppCore

        /**
         * Each call builds a new AppCore that registers its own receivers in init. The gudId
         * argument is stored as appInstallId.
         */
        fun initialize(
                context: Context,
                bundleId: String,
                gudId: String,
                userAgent: String,
                deviceId: String
        ) {
            current = AppCore(context, bundleId, gudId, userAgent, deviceId)
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so accessTokenStore is already set when this
     * block runs.
     */
    init {
        registerLocaleReceiver()
        context.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun createHttpClient(): OkHttpClient {
        val dir = context.cacheDir
        // The response cache lives in the app's cache directory and is limited to 1048576 bytes (1
        // MiB).
        val cache = Cache(dir, 1048576L)
        // Listing only HTTP_1_1 keeps the client from negotiating HTTP/2.
        val protocols: MutableList<Protocol> = mutableListOf(Protocol.HTTP_1_1)

        return OkHttpClient.Builder()
                .protocols(protocols)
                .cache(cache)
                .build()
    }

    private fun createTriggerController(): TriggerController {
        // The remote speech service gets a fresh SpeechCache and an API client that shares the
        // app's HTTP client and token store.
        val tts = ITranslateSpeechService(
                Global.ttsEndpoint(),
                SpeechCache(),
                TtsApiClient(
                        httpClient,
                        accessTokenStore,
                        appInstallId,
                        userAgent,
                        deviceId
                )
        )
        val systemTTs = SystemSpeechService(
                context,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    SystemTtsToBytesArrayAdapter() else
                    LegacySystemTtsToBytesArrayAdapter()
        )
        val synthesizer = MultiServiceSynthesizer(
                mapOf(Dialect.Voice.Provider.ITRANSLATE to tts, Dialect.Voice.Provider.SYSTEM to systemTTs),
                context
        )
        return TriggerController(dialectConfigurationDataSource, synthesizer)
    }

    private fun createPurchaseCoordinator(): PurchaseCoordinator {
        val storeClient = PlayStoreClient(context.packageName, context)
        return PurchaseCoordinator(
                storeClient,
                UserPurchaseApiClient(
                        httpClient,
                        accessTokenStore,
                        appInstallId,
                        userAgent,
                        deviceId
                ),
                userStore
        ).apply {
            // Registering here means the callbacks below receive every setup, fetch, purchase and
            // restore result from this coordinator.
            setPurchaseCoordinatorObserver(this@AppCore)
        }
    }

    /**
     * A null exception means success, and nothing is tracked.
     */
    override fun setupFinished(e: StoreException?) {
        if (e != null) {
            eventTracker.track(Event.Error("PurchaseCoordinator setupFinished", e))
        }
    }

    override fun fetchProductsFinished(e: StoreException?) {
        if (e != null) {
            eventTracker.track(Event.Error("PurchaseCoordinator fetchProductsFinished", e))
        }
    }

    override fun purchaseFinished(product: Product?, e: StoreException?) {
        // a cancelled purchase is not reported as an error
        if (e != null && !e.isCancelled()) {
            eventTracker.track(Event.Error("PurchaseCoordinator purchaseFinished", e))
        }
    }

    /**
     * The restored product list is ignored, and only a non-null error gets reported.
     */
    override fun restorePurchasesFinished(restoredProducts: List<ProductIdentifier>, e: StoreException?) {
        if (e != null) {
            eventTracker.track(Event.Error("PurchaseCoordinator restorePurchasesFinished", e))
        }
    }

    private fun registerLocaleReceiver() {
        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        context.registerReceiver(object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The new locale is read from Locale.getDefault() rather than from the intent. The
                // receiver's `context` parameter shadows the outer property.
                dialects.updateDeviceLocale(Locale.getDefault())
            }
        }, filter)
    }
}
