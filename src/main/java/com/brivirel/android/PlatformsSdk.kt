/*
 * Singleton entry point that sets up the platform SDK once per process. init stores the
 * Application, starts a thread that reads the WebView user agent, builds the ConfigHolder from the
 * infrastructure provider, records the premium configuration and hands the config to an init flow.
 * The distribution type is worked out lazily on first read, and GOOGLE may become OEM there. The
 * lateinit fields are set only by init, so byKey, currentConfig, notifyLdTrack and
 * onPremiumConfigurationChanged throw if called first.
 */
package com.brivirel.android

import android.app.Application
import android.webkit.WebSettings
import com.brivirel.android.analytics.DevAnalyticsManager
import com.brivirel.android.config.Config
import com.brivirel.android.config.ConfigHolder
import com.brivirel.android.config.ConfigHolderFactory
import com.brivirel.android.config.DistributionType
import com.brivirel.android.config.PremiumConfiguration
import com.brivirel.android.config.byKey
import com.brivirel.android.config.config
import com.brivirel.android.ext.AppMessages4Api
import com.brivirel.android.ext.HoustonSimpleAttributionForwarder
import com.brivirel.android.ext.OemModuleApi
import com.brivirel.android.ext.WebModuleApi
import com.brivirel.android.houston.SimpleAttribution
import com.brivirel.android.init.DefaultPlatformsInfrastructureConfigProvider
import com.brivirel.android.init.InitFlowFactory
import com.brivirel.android.init.PlatformsInfrastructureConfigProvider
import com.brivirel.android.module.Module
import com.brivirel.android.verification.VerificationListener
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

object PlatformsSdk {
    var verificationListener: VerificationListener? = null
    val attributionForwarder = HoustonSimpleAttributionForwarder()
    /**
     * Lazy so that resolution waits until configHolder and the provider are set; its first read is
     * the distribution-type log inside init, and later reads reuse that value.
     */
    private val distributionTypeLazy =
        lazy(initializer = DistributionTypeProvider.instance::invoke)
    val initFlowProcessSubject = BehaviorSubject.create<Long>()
    lateinit var infrastructureConfigProvider: PlatformsInfrastructureConfigProvider
    lateinit var configHolder: ConfigHolder
    lateinit var premiumConfiguration: PremiumConfiguration

    val distributionType
        get() = distributionTypeLazy.value

    fun byKey(key: String): String? = configHolder.byKey(key)

    fun currentConfig(): Config = configHolder.config()

    /**
     * Load and install platforms configuration.
     *
     * @param app        application instance.
     * @param infrastructureConfigProvider object which provides platforms infrastructure config.
     */
    @JvmOverloads
    @Synchronized
    fun init(
        app: Application,
        verificationListener: VerificationListener? = null,
        infrastructureConfigProvider: PlatformsInfrastructureConfigProvider = DefaultPlatformsInfrastructureConfigProvider()
    ) {
        Timber.d("start Platforms initialization")
        // Any call after AppContext is set, including one after AppContext.init was called
        // elsewhere, returns here; @Synchronized stops two threads from both passing this check.
        if (AppContext.isInitialized()) return
        AppContext.init(app)
        Timber.d("AppContext is ready")
        initUserAgentInBackground()
        // Must be set before the distribution type is read below, because resolveDistributionType
        // reads this provider.
        this.infrastructureConfigProvider = infrastructureConfigProvider
        this.verificationListener = verificationListener
        DevAnalyticsManager.setEnabled(infrastructureConfigProvider.isDevAnalyticsEnabled)
        Timber.d("dev analytics enabled = ${DevAnalyticsManager.isEnabled()}")
        configHolder = ConfigHolderFactory().getConfigHolder(infrastructureConfigProvider)
        Timber.d("platforms config is parsed")
        Timber.d("your distribution type is $distributionType")
        // Baseline that onPremiumConfigurationChanged compares against to detect a change.
        premiumConfiguration = infrastructureConfigProvider.currentPremiumConfiguration
        Timber.d("your premium configuration is $premiumConfiguration")
        val initFlow = InitFlowFactory().getInitFlow()
        Timber.d("your initialization flow is $initFlow, start initialization ...")
        initFlow.init(configHolder)
    }

    fun notifyLdTrack(ldTrack: String) {
        // The ld track reaches the attribution subject only when the provider flags a custom A/B
        // test; otherwise it is dropped.
        if (infrastructureConfigProvider.isCustomABTest) {
            attributionForwarder.attributionSubject.onNext(SimpleAttribution(ldTrack))
        }
    }

    internal fun resolveDistributionType(configHolder: ConfigHolder): DistributionType {
        val distributionType = infrastructureConfigProvider.distribution
        // Only GOOGLE can turn into OEM, for example GOOGLE plus an Oem module reporting an OEM
        // build gives OEM; because && short-circuits, the Oem module is never initialized for
        // other types.
        return if (distributionType == DistributionType.GOOGLE && initOemModule(configHolder)) {
            DistributionType.OEM
        } else {
            distributionType
        }
    }

    fun onPremiumConfigurationChanged(productId: String? = null) {
        val currentConfiguration = infrastructureConfigProvider.currentPremiumConfiguration
        // Uses equals, so nothing happens while the provider still reports the stored
        // configuration.
        if (premiumConfiguration != currentConfiguration) {
            Timber.d("premium configuration change requested: $premiumConfiguration -> $currentConfiguration")
            premiumConfiguration = currentConfiguration

            // The product id is passed only when both the Am4 module and a productId exist, while
            // the Web module restarts whenever it exists.
            val appMessagesInitializer = Module.Am4.moduleInitializer
            if (appMessagesInitializer != null && productId != null) {
                (appMessagesInitializer as AppMessages4Api).setProductId(productId)
            }
            (Module.Web.moduleInitializer as WebModuleApi?)?.restart(AppContext.get())
        }
    }

    private fun initOemModule(configHolder: ConfigHolder): Boolean {
        // Without an Oem module there is nothing to initialize, and the type stays GOOGLE.
        val moduleInitializer = Module.Oem.moduleInitializer ?: return false
        val app = AppContext.get()
        // Needs at least one distribution config holding at least one config; an empty list throws
        // IndexOutOfBoundsException.
        val config = configHolder.platformDistributionConfigs[0].configs[0]
        moduleInitializer.initModule(app, config)
        // isOemBuild is read only after initModule has run with the app and config.
        return (moduleInitializer as OemModuleApi).isOemBuild
    }

    private fun initUserAgentInBackground() {
        // The WebView call runs on a new thread and is not awaited, so init continues at once.
        kotlin.concurrent.thread(block = UserAgentInitializer.instance::invoke)
    }

    private class DistributionTypeProvider private constructor() : () -> DistributionType {

        override fun invoke(): DistributionType {
            // Reads configHolder, so this is only valid once init has assigned it.
            return resolveDistributionType(configHolder)
        }

        companion object {
            val instance = DistributionTypeProvider()
        }
    }
}

// Reads the default WebView user agent; any failure is ignored.
private class UserAgentInitializer private constructor() : () -> Unit {

    override fun invoke() {
        kotlin.runCatching { WebSettings.getDefaultUserAgent(AppContext.get()) }
    }

    companion object {
        val instance = UserAgentInitializer()
    }
}
