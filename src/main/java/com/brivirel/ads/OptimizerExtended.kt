/*
 * Full ad optimizer that loads each ad network wrapper by class name and drives it through string
 * commands passed to ecex. init must run first: it fills the wrapper fields, registers the
 * lifecycle processor, starts the AppLovin SDK with the MAX mediation provider and pushes consent
 * status. Until then every wrapper field is null, so applyConfig, updateNetworksConsentStatus and
 * enableTestAds do nothing. A network whose wrapper cannot be loaded stays null and is skipped by
 * every safe call.
 */
package com.brivirel.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import com.ads.config.global.GlobalConfig
import com.ads.config.optimizer.OptimizerConfig
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

@Keep
internal class OptimizerExtended private constructor(context: Context) : OptimizerStub(context) {

    private var adMobWrapper: OptimizerNetworkWrapper? = null
    private var facebookWrapper: OptimizerNetworkWrapper? = null
    private var fyberWrapper: OptimizerNetworkWrapper? = null
    private var smaatoWrapper: OptimizerNetworkWrapper? = null
    private var vungleWrapper: OptimizerNetworkWrapper? = null
    private var verveWrapper: OptimizerNetworkWrapper? = null
    private var ironSourceWrapper: OptimizerNetworkWrapper? = null
    private var pangleWrapper: OptimizerNetworkWrapper? = null
    private var inmobiWrapper: OptimizerNetworkWrapper? = null
    private var googleAMWrapper: OptimizerNetworkWrapper? = null
    private var renlaRixWrapper: OptimizerNetworkWrapper? = null
    private var pubmaticWrapper: OptimizerNetworkWrapper? = null

    /**
     * Returns null instead of throwing on any failure: a missing class, a failing no-arg
     * constructor, or a class that is not an OptimizerNetworkWrapper. Errors such as
     * NoClassDefFoundError, raised when a class's dependencies cannot be linked, are caught as
     * well.
     */
    @Keep
    private fun loadNetworkWrapper(className: String): OptimizerNetworkWrapper? {
        try {
            return Class.forName(className).newInstance() as OptimizerNetworkWrapper
        } catch (e: Error) {
            OptimizerLog.e("Failed to load wrapper", e.message, e)
        } catch (e: Exception) {
            OptimizerLog.e("Failed to load wrapper", e.message, e)
        }
        return null
    }

    /**
     * Only the Smaato and Verve wrappers receive the location flag; the other networks are left
     * untouched.
     */
    private fun enableLocation(enable: Boolean) {
        smaatoWrapper?.ecex("setReportLocation", enable)
        verveWrapper?.ecex("setReportLocation", enable)
    }

    /**
     * The store URL is sent to the Pubmatic wrapper as an init command only when it is non-null. A
     * null URL means this path never initializes Pubmatic.
     */
    override fun applyConfig(config: GlobalConfig) {
        enableLocation(config.isLocationEnabled)
        config.storeUrl?.let {
            pubmaticWrapper?.ecex("init", it)
        }
    }

    /**
     * Only five of the twelve wrappers get a consent update, each receiving the stored context.
     */
    override fun updateNetworksConsentStatus() {
        fyberWrapper?.ecex("updateConsent", mContext)
        verveWrapper?.ecex("updateConsent", mContext)
        vungleWrapper?.ecex("updateConsent", mContext)
        ironSourceWrapper?.ecex("updateConsent", mContext)
        facebookWrapper?.ecex("updateConsent", mContext)
    }

    /**
     * The argument differs per network: Facebook receives the context, while AdMob, Verve and
     * Vungle receive true.
     */
    override fun enableTestAds() {
        facebookWrapper?.ecex("enableTestAds", mContext)
        adMobWrapper?.ecex("enableTestAds", true)
        verveWrapper?.ecex("enableTestAds", true)
        vungleWrapper?.ecex("enableTestAds", true)
    }

    override fun init(
        config: OptimizerConfig,
        initializationListener: OptimizedInitializationListener?,
        appActivities: Set<Class<out Activity>>,
    ) {
        // Wrappers are loaded by name so that missing network modules are skipped
        adMobWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.AdMobWrapper")
        facebookWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.FacebookWrapper")
        fyberWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.FyberWrapper")
        smaatoWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.SmaatoWrapper")
        verveWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.VerveWrapper")
        vungleWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.VungleWrapper")
        ironSourceWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.IronSourceWrapper")
        pangleWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.PangleWrapper")
        inmobiWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.InmobiWrapper")
        googleAMWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.GoogleAMWrapper")
        renlaRixWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.RenlaRixWrapper")
        pubmaticWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.PubmaticWrapper")
        // Only the IronSource wrapper is handed to the lifecycle processor, so it alone sees
        // resume and pause events. If its class failed to load, the list holds a single null and
        // nothing is forwarded. Each call to init registers another processor.
        val application = mContext.applicationContext as Application
        application.registerActivityLifecycleCallbacks(
            OptimizerActivityLifecycleProcessor(application,
                listOf(ironSourceWrapper),
                appActivities)
        )
        // The mediation provider is set on the shared AppLovinSdk instance before initializeSdk is
        // called.
        AppLovinSdk.getInstance(mContext).mediationProvider = "max"
        AppLovinSdk.getInstance(mContext).initializeSdk { configuration: AppLovinSdkConfiguration ->
            OptimizerLog
                .i(
                    "OptimizerStub",
                    "Applovin initialization finished"
                )
            // The listener may be null, in which case completion is only logged.
            initializationListener?.onInitializationFinished()
        }
        // Runs right after initializeSdk returns, not from inside its completion callback.
        updateNetworksConsentStatus()
    }

    companion object {

        @Keep
        @JvmStatic
        fun getInstance(context: Context): OptimizerExtended {
            // Each call builds a new instance with unloaded wrappers. OptimizerStub.getInstance
            // finds this method by reflection, and @Keep stops code shrinking from removing or
            // renaming it.
            return OptimizerExtended(context)
        }
    }
}
