/*
 * A single process-wide instance wraps an OptimizerConfigImpl, forwards each per-format config
 * getter to it, and drives an ad stub plus Amazon bidding. initialize builds it once from the
 * application context. enableAds, run then or later, passes the config and activity classes to the
 * stub, whose callback applies the global config and pushes true into initializationState, the
 * flag behind isInitializationFinished and the exposed observable. Separately, each time the
 * global config observable emits 100, the stub re-applies that config on the main thread. The
 * class also checks the foreground activity's name against a fixed set of ad-network activity
 * names.
 */
package com.brivirel.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.config.appopen.AppOpenConfig;
import com.ads.config.banner.BannerConfig;
import com.ads.config.global.GlobalConfig;
import com.ads.config.inter.InterConfig;
import com.ads.config.nativ.NativeConfig;
import com.ads.config.optimizer.OptimizerConfig;
import com.ads.config.optimizer.OptimizerConfigImpl;
import com.ads.config.rewarded.RewardedConfig;
import com.brivirel.ads.advertiser.AnalyticsTracker;
import com.brivirel.ads.advertiser.analytics.PlatformsAnalytics;
import com.brivirel.ads.analytics.PlatformsAnalyticsImpl;
import com.brivirel.ads.bidding.AmazonBidding;
import com.brivirel.android.sessiontracker.SessionTracker;
import com.applovin.sdk.AppLovinSdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashSet;
import java.util.Set;

/***
 * Optimizer is a facade for all things related to ads: it hides the ad configurations
 * from the calling code.
 */
public class Optimizer implements OptimizerConfig {

    /**
     * Written only inside the synchronized initialize; volatile so the unsynchronized getInstance
     * sees the fully built object from any thread. Stays null until initialize runs.
     */
    private static volatile Optimizer instance;

    /**
     * Fully qualified names of third-party ad and debugger activities, read only by
     * isAdvertActivityOnForeground. They are compared with Activity.getLocalClassName(), which
     * keeps the full name for classes outside the app's own package, so entries must be full
     * names.
     */
    private static final Set activityNames = new HashSet() {{

        add("com.facebook.ads.AudienceNetworkActivity");
        add("com.facebook.ads.internal.ipc.RemoteANActivity");
        add("com.google.android.gms.ads.AdActivity");
        add("com.amazon.device.ads.AdActivity");
        add("com.unity3d.services.ads.adunit.AdUnitActivity");
        add("com.unity3d.services.ads.adunit.AdUnitSoftwareActivity");
        add("com.unity3d.services.ads.adunit.AdUnitTransparentActivity");
        add("com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity");
        add("com.unity3d.ads.adplayer.FullScreenWebViewDisplay");
        add("com.smaato.sdk.interstitial.InterstitialAdActivity");
        add("com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity");
        add("com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity");
        add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivity");
        add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        add("com.google.android.gms.common.api.GoogleApiActivity");
        add("net.pubnative.lite.sdk.consent.UserConsentActivity");
        add("net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity");
        add("net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity");
        add("net.pubnative.lite.sdk.interstitial.activity.CenteredMraidInterstitialActivity");
        add("com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity");
        add("com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity");
        add("com.applovin.mediation.MaxDebuggerTestModeNetworkActivity");
        add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
        add("net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity");
        add("com.vungle.ads.internal.ui.VungleActivity");
        add("com.vungle.warren.ui.VungleActivity");
        add("com.ironsource.sdk.controller.ControllerActivity");
        add("com.ironsource.sdk.controller.InterstitialActivity");
        add("com.ironsource.sdk.controller.OpenUrlActivity");
        add("com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity");
        add("com.ss.android.downloadlib.activity.TTDelegateActivity");
        add("com.ss.android.downloadlib.guide.install.InstallGuideActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTDelegateActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity");
        add("com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity");
        add("com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity");
        add("com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity");
        add("com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity");
        add("com.ss.android.downloadlib.activity.JumpKllkActivity");
        add("com.bytedance.sdk.openadsdk.activity.base.TTMiddlePageActivity");
        add("com.bytedance.sdk.openadsdk.dislike.TTDislikeWebViewActivity");
        add("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageLink2Activity");
        add("net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity");
        add("com.applovin.adview.AppLovinInterstitialActivity");
        add("com.applovin.adview.AppLovinFullscreenActivity");
        add("com.applovin.sdk.AppLovinWebViewActivity");
        add("com.applovin.mediation.MaxDebuggerActivity");
        add("com.applovin.mediation.MaxDebuggerDetailActivity");
        add("com.applovin.mediation.MaxDebuggerMultiAdActivity");
        add("com.applovin.mediation.MaxDebuggerAdUnitsListActivity");
        add("com.applovin.mediation.MaxDebuggerAdUnitDetailActivity");
        add("com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity");
        add("com.inmobi.ads.rendering.InMobiAdActivity");
        add("com.amazon.device.ads.DTBInterstitialActivity");
        add("com.amazon.device.ads.DTBAdActivity");
        add("com.renlarix.sdk.RenlaRixFullscreenActivity");
        add("com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity");
        add("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity");
        add("com.pubmatic.sdk.common.browser.POBInternalBrowserActivity");
        add("com.google.android.gms.ads.OutOfContextTestingActivity");
        add("com.applovin.creative.MaxCreativeDebuggerActivity");
        add("com.applovin.creative.MaxCreativeDebuggerDisplayedAdActivity");
        add("com.fyber.inneractive.sdk.activities.FyberReportAdActivity");
        add("com.renlarix.sdk.RenlaRixFullscreenTransparentActivity");
        add("com.renlarix.sdk.experimental.NativeInterstitialActivity");
        add("com.smaato.sdk.rewarded.view.RewardedInterstitialAdActivity");
        add("com.smaato.sdk.interstitial.view.InterstitialAdActivity");
        add("com.amazon.aps.ads.activity.ApsInterstitialActivity");
        add("com.renlarix.sdk.ad.rendering.splashad.RenlaRixSplashAdActivity");
        add("com.ironsource.mediationsdk.testSuite.TestSuiteActivity");
        add("com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity");
        add("com.applovin.mediation.MaxDebuggerTcfInfoListActivity");
        add("com.applovin.mediation.MaxDebuggerTcfStringActivity");
        add("com.applovin.mediation.MaxDebuggerTcfVendorDetailListActivity");
        add("com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity");
        add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        add("com.google.android.gms.ads.NotificationHandlerActivity");
        add("com.applovin.mediation.MaxDebuggerCmpNetworksListActivity");
        add("com.applovin.mediation.MaxDebuggerTcfConsentStatusesListActivity");
    }};

    private final PlatformsAnalytics analytics;

    /**
     * Created with no initial value and fed only by onConfigReady, so it holds nothing until the
     * stub reports ready and true from then on; late subscribers get that latest value at once.
     */
    private final BehaviorSubject<Boolean> initializationState = BehaviorSubject.create();

    private final OptimizerConfig config;
    /**
     * Caller-supplied activity classes; handed to the stub in enableAds and not consulted by
     * isAdvertActivityOnForeground.
     */
    private final Set activityClasses;
    private final OptimizerStub stub;
    private final AmazonBidding amazonBidding;

    /**
     * Order matters: config must be assigned before getGlobalConfig, which forwards to it, and
     * stub and amazonBidding must exist before enableAds uses them.
     */
    private Optimizer(Context context, PlatformsAnalytics analytics, String clientUrl, String defaultAssetName,
                      Set activityClasses, boolean isVerboseLogging, boolean setUpStubInitially) {
        // Sets OptimizerLog's static level, so it affects every logger in the process; when false
        // the level is left as it was, NONE by default.
        if (isVerboseLogging) {
            setLogLevel(OptimizerLogLevel.VERBOSE);
        }

        this.analytics = analytics;
        this.config = new OptimizerConfigImpl(context, SessionTracker.getInstance(), clientUrl, defaultAssetName);
        this.activityClasses = activityClasses;
        GlobalConfig globalConfig = getGlobalConfig();

        stub = OptimizerStub.getInstance(context);
        amazonBidding = new AmazonBidding();

        // When false, nothing initializes the stub until the caller invokes enableAds, and
        // initializationState stays empty.
        if (setUpStubInitially) {
            enableAds();
        }

        // re-apply the global config once it reports progress 100
        globalConfig.asObservable()
                .filter(p -> p == 100)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(p -> onConfigProgress(globalConfig, p))
                .subscribe();
    }

    /**
     * Callback given to stub.init. The config is applied before true is emitted, so code reacting
     * to the flag runs after the stub has received the config.
     */
    private void onConfigReady(GlobalConfig globalConfig) {
        stub.applyConfig(globalConfig);
        initializationState.onNext(true);
    }

    /**
     * Only MutableContextWrapper layers are peeled: an Activity is itself a ContextWrapper, so
     * unwrapping every wrapper would strip the activity away. A MutableContextWrapper around an
     * Activity yields that Activity; an application context falls through to the tracked
     * foreground activity, which may be null.
     */
    @Nullable
    public static Activity extractActivity(@NonNull Context anyContext) {
        while (anyContext instanceof MutableContextWrapper) {
            anyContext = ((MutableContextWrapper) anyContext).getBaseContext();
        }

        if (anyContext instanceof Activity) {
            return (Activity) anyContext;
        }

        return SessionTracker.getInstance().getForegroundActivity();
    }

    /**
     * Unwraps every ContextWrapper layer, activities included, down to the innermost base context,
     * then asks that for the application context.
     */
    @NonNull
    public static Context extractAppContext(@NonNull Context anyContext) {
        while (anyContext instanceof ContextWrapper) {
            anyContext = ((ContextWrapper) anyContext).getBaseContext();
        }

        return anyContext.getApplicationContext();
    }

    /**
     * Subscriber for the progress stream; the value is unused because the filter only passes 100.
     * It re-applies the config but never touches initializationState.
     */
    private void onConfigProgress(GlobalConfig globalConfig, Integer ignored) {
        stub.applyConfig(globalConfig);
    }

    /**
     * Returns null until initialize has run.
     */
    public static Optimizer getInstance() {
        return instance;
    }

    /**
     * @param context
     * @param clientUrl       configuration endpoint
     * @param defaultAsset    default configuration asset file name
     * @param activityClasses classes of your advertiser activities
     * @param logEnabled      print verbose logs
     * @param setUpStubInitially enable ads right away
     */
    public static synchronized void initialize(@NonNull Context context, @NonNull String clientUrl,
                                               @NonNull String defaultAsset, @NonNull Set<Class<? extends Activity>> activityClasses,
                                               boolean logEnabled, boolean setUpStubInitially) {
        // Repeat calls return here, so arguments of later calls are ignored; the method is
        // synchronized so two threads cannot both build an instance.
        if (instance != null) {
            return;
        }

        // Installs a process-wide RxJava error handler only if none is set and the plugins are not
        // locked down, since setErrorHandler throws when locked. Errors reaching it are printed
        // only when the log level is ERROR or higher.
        if (!RxJavaPlugins.isLockdown() && RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler(e -> OptimizerLog.e(OptimizerLog.TAG, e.getMessage(), e));
        }

        // The same analytics object goes to the Optimizer and to AnalyticsTracker. The application
        // context is passed so the singleton does not hold an Activity.
        PlatformsAnalyticsImpl analytics = new PlatformsAnalyticsImpl();
        instance = new Optimizer(context.getApplicationContext(), analytics, clientUrl, defaultAsset, activityClasses,
                logEnabled, setUpStubInitially);
        AnalyticsTracker.init(analytics);
    }

    /**
     * Static shortcut that requires initialize to have run, since getInstance returns null before
     * that.
     */
    public static boolean isLocationEnabled() {
        return getInstance().getGlobalConfig().isLocationEnabled();
    }

    /**
     * Initializes the ad stub and Amazon bidding unless the initialization has already finished.
     */
    public void enableAds() {
        OptimizerLog.d(OptimizerLog.TAG, "Start enabling ads");

        // Guards on the finished state only: once the stub's callback has emitted true, further
        // calls only log and return.
        if (isInitializationFinished()) {
            OptimizerLog.d(OptimizerLog.TAG, "Ad is already enabled");
            return;
        }

        // The global config is read once here and captured by the callback, which applies this
        // same object when the stub reports ready.
        GlobalConfig globalConfig = getGlobalConfig();
        stub.init(config, () -> onConfigReady(globalConfig), activityClasses);
        amazonBidding.init(globalConfig);
    }

    /**
     * Put all testing ad partner units instead of real ones.
     */
    public void enableTestAds() {
        // Switches both the stub and Amazon bidding to test units; no check on whether ads are
        // enabled is made here.
        stub.enableTestAds();
        amazonBidding.enableTestAds();
    }

    public AmazonBidding getAmazonBidding() {
        return amazonBidding;
    }

    @NonNull
    @Override
    public AppOpenConfig getAppOpenConfig() {
        return config.getAppOpenConfig();
    }

    @NonNull
    @Override
    public BannerConfig getBannerConfig() {
        return config.getBannerConfig();
    }

    @NonNull
    @Override
    public GlobalConfig getGlobalConfig() {
        return config.getGlobalConfig();
    }

    /**
     * Exposes the subject as a plain Observable so callers cannot emit into it; a subscriber gets
     * true immediately if initialization already finished, otherwise nothing until it does.
     */
    public Observable<Boolean> getInitializationStateObservable() {
        return initializationState;
    }

    @NonNull
    @Override
    public InterConfig getInterConfig() {
        return config.getInterConfig();
    }

    @NonNull
    @Override
    public NativeConfig getNativeConfig() {
        return config.getNativeConfig();
    }

    @NonNull
    @Override
    public RewardedConfig getRewardedConfig() {
        return config.getRewardedConfig();
    }

    /**
     * Compares the foreground activity with the fixed name set. For an app in package
     * com.example.app, a foreground com.google.android.gms.ads.AdActivity keeps its full local
     * name and matches, while com.example.app.MainActivity becomes MainActivity and does not. No
     * foreground activity gives false.
     */
    public boolean isAdvertActivityOnForeground() {
        Activity fgActivity = SessionTracker.getInstance().getForegroundActivity();
        return fgActivity != null && activityNames.contains(fgActivity.getLocalClassName());
    }

    /**
     * hasValue is checked first because getValue returns null before any emission, and unboxing
     * that null would throw.
     */
    public boolean isInitializationFinished() {
        return initializationState.hasValue() && initializationState.getValue();
    }

    @Override
    public void logActiveConfig() {
        config.logActiveConfig();
    }

    @Override
    public void logCachedConfig() {
        config.logCachedConfig();
    }

    /**
     * The cast holds because the constructor always builds config as an OptimizerConfigImpl.
     */
    public void reloadNetworkConfig(String assetFileName) {
        ((OptimizerConfigImpl) config).reloadNetworkConfig(assetFileName);
    }

    /**
     * Sets minimal level for log statements to be printed. Could be set to {@link OptimizerLogLevel#NONE}
     * Configurable with {@link OptimizerLogLevel}
     *
     * @param level minimal log's level to be printed.
     */
    public void setLogLevel(@OptimizerLogLevel int level) {
        // Writes a static level in OptimizerLog, so it applies to all logging through that class,
        // not just this instance.
        OptimizerLog.setLevel(level);
    }

    public void showDebugScreen(Activity activity) {
        // Opens the AppLovin mediation debugger for the given activity; independent of the
        // Optimizer config.
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }
}
