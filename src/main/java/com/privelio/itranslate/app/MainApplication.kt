/*
 * Sets up the app process once per launch. onCreate first builds the Dagger component and injects
 * the fields below, then configures themes, logging trees, tracking and ad SDKs, startup work, the
 * website translation environment and a background product fetch. Every later step reads an
 * injected lateinit field, so injection must stay first. The class also answers the website
 * translation kit's flag lookups and hands dagger-android its injector.
 */
package com.privelio.itranslate.app

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.appkit.theming.ThemeManager
import app.theme.ThemeHolder
import com.cynolor.appkit.trackingevents.screen.LaunchEvent
import com.cynolor.appkit.analytics.BackendTracker
import com.cynolor.appkit.analytics.FacebookTracker
import com.cynolor.appkit.analytics.FileLogTracker
import com.cynolor.appkit.analytics.FirebaseTracker
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.websitetranslationkit.WebsiteTranslationEnvironment
import com.cynolor.websitetranslationkit.WebsiteTranslationEnvironmentDataSource
import com.privelio.itranslate.app.ads.AdvertiserSdkInitializer
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.legal.AdConsentManager
import com.privelio.itranslate.app.license.LicenseSyncManager
import com.privelio.itranslate.app.rating.RatingSettings
import com.privelio.itranslate.app.startup.AdjustInitializer
import com.privelio.itranslate.app.startup.AnalyticsReporter
import com.privelio.itranslate.app.startup.RatingLogTree
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.utils.DebugSettings
import com.privelio.itranslate.app.notification.NotificationScheduler
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.itranslate.TimberLogger
import timber.log.Timber
import javax.inject.Inject

class MainApplication : Application(), WebsiteTranslationEnvironmentDataSource, HasAndroidInjector {

    /**
     * Filled by appComponent.inject in onCreate and returned by androidInjector(); reading it
     * before that throws UninitializedPropertyAccessException, like every lateinit field here.
     */
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var appIdentifiers: ItranslateAppIdentifiers
    @Inject lateinit var purchaseCoordinator: PurchaseCoordinator
    @Inject lateinit var ratingSettings: RatingSettings
    @Inject lateinit var dialectDataSource: DialectDataSource
    @Inject lateinit var appStartup: AppStartup
    @Inject internal lateinit var appStartupTasks: AppStartupTasks
    @Inject lateinit var networkWatcher: PurchaseState
    @Inject lateinit var trackerUserProperties: AnalyticsReporter
    @Inject lateinit var licenseChangeProcessor: LicenseSyncManager
    @Inject lateinit var backendTracker: BackendTracker
    @Inject lateinit var userSettings: UserSettings
    @Inject lateinit var billingChecker: BillingProviderChecker
    @Inject lateinit var appDefaultScope: CoroutineScope
    @Inject lateinit var debugSetting: DebugSettings
    @Inject lateinit var trackingSdkInitializer: AdjustInitializer
    @Inject lateinit var advertiserSdkInitializer: AdvertiserSdkInitializer
    @Inject lateinit var adConsentManager: AdConsentManager

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext because MultiDex needs the attached base context, and
        // before onCreate so later class loads can reach the secondary dex files.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // ApplicationModule gets this application, so bindings that need a Context come from it.
        val appComponent = DaggerAppComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        // Must precede every use of the injected fields below; moving any of them above this line
        // would throw at startup.
        appComponent.inject(this)

        // Three theme holders are fed the same userSettings, so they read from one settings
        // source.
        ThemeManager.Companion.initialize(userSettings)
        // The older appkit theme base (the simple translation screen's) reads its provider here.
        com.cynolor.appkit.theme.ThemeManager.INSTANCE = com.cynolor.appkit.theme.ThemeManager(userSettings)
        ThemeHolder.setThemeSettings(userSettings)

        val facebookLogger = AppEventsLogger.newLogger(this)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

        // Timber passes each log call to every planted tree, so these three trees, the rating tree
        // and the optional file tree all receive the same messages.
        Timber.plant(
            backendTracker,
            FacebookTracker(facebookLogger),
            FirebaseTracker(firebaseAnalytics, firebaseCrashlytics)
        )

        // Attaches the app's user id to Crashlytics reports.
        FirebaseCrashlytics.getInstance().setUserId(appIdentifiers.userId)

        Timber.plant(RatingLogTree(ratingSettings))

        // The file log tree is only added when the debug setting enables it, so normal runs keep
        // no log file.
        if (debugSetting.isWriteToLogfile) {
            Timber.plant(FileLogTracker(this))
        }

        trackingSdkInitializer.initialize()
        advertiserSdkInitializer.initializeAdvertiserSdk()
        // Registers the ad networks with the privacy manager, which hands each its stored consent.
        appDefaultScope.launch { adConsentManager.applyConsentSettings() }

        // Only checks that these injected instances are present
        networkWatcher
        licenseChangeProcessor
        // appStartup.start runs before appStartupTasks.start and before needsOnboarding is checked
        // below.
        appStartup.start()
        appStartupTasks.start()
        // The feature introductions are scheduled once, on the first launch.
        if (appStartup.needsOnboarding()) NotificationScheduler(this).scheduleReminders()

        // Passes this application as the data source for drawableForTargetDialect; current is
        // read only after initialize.
        WebsiteTranslationEnvironment.initialize(this, dialectDataSource)
        // Calls into current, so it has to follow initialize.
        WebsiteTranslationEnvironment.current.updateDialectTargetSelection()

        AppEventsLogger.activateApp(this)

        trackerUserProperties.reportAll()

        // With StoreType.NONE no product fetch is started; any other provider launches the fetch
        // on appDefaultScope, so onCreate does not wait for it.
        when (billingChecker.defaultProvider) {
            StoreType.NONE -> {}
            else -> {
                appDefaultScope.launch {
                    Timber.d("SUBS calling fetchProducts in MainApplication")
                    try {
                        // Exceptions from the fetch are caught and logged with Timber.e, so a
                        // failed fetch does not propagate to appDefaultScope.
                        purchaseCoordinator.fetchProducts()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }

        TimberLogger.track(LaunchEvent())

        // Runs last, after all other setup in onCreate.
        applyUpgradeSettings()
    }

    private fun applyUpgradeSettings() {
        // Only fresh installs get firstAppVersion set here; existing installs keep their stored value.
        if (AppUtils.isFreshInstall(this)) {
            // Existing installs are never passed to setFirstAppVersion here, so the fixed value
            // 609 is written only when AppUtils reports a fresh install.
            userSettings.setFirstAppVersion(609)
        }
    }

    /**
     * dagger-android calls this to get the dispatcher for injecting Android components; it is only
     * valid after onCreate has run inject.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * The flag is looked up by the dialect key's value string.
     */
    override fun drawableForTargetDialect(targetDialect: Dialect): Int? {
        val resId = AppUtils.getSmallFlagResId(this, targetDialect.key.value)
        // Non-positive ids become null, so a lookup that returns 0 yields no drawable, while an id
        // such as 42 is returned unchanged.
        return if (resId > 0) resId else null
    }
}
