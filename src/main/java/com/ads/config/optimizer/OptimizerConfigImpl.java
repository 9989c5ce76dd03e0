/*
 * Owns the six config holders and coordinates when they are filled. Construction starts an async
 * load from the preferences cache or the bundled asset. It then subscribes to session tracker
 * events, and each event with value 101 starts a network fetch if the loader reports the config
 * stale. Every load goes through startLoading, which wraps the work in a Completable on the io
 * scheduler and only logs the outcome. One ConfigLoader is held weakly and recreated on demand by
 * getLoader, while the static helpers let the small action and consumer classes reach private
 * methods.
 */
package com.ads.config.optimizer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ads.config.ConfigNotModifiedException;
import com.ads.config.DeviceInfo;
import com.ads.config.appopen.AppOpenConfigHolder;
import com.ads.config.banner.BannerConfig;
import com.ads.config.banner.BannerConfigHolder;
import com.ads.config.global.GlobalConfig;
import com.ads.config.global.GlobalConfigHolder;
import com.ads.config.inter.InterConfig;
import com.ads.config.inter.InterConfigHolder;
import com.ads.config.nativ.NativeConfig;
import com.ads.config.nativ.NativeConfigHolder;
import com.ads.config.rewarded.RewardedConfig;
import com.ads.config.rewarded.RewardedConfigHolder;
import com.brivirel.ads.OptimizerLog;
import com.brivirel.ads.advertiser.base.R;
import com.brivirel.android.sessiontracker.SessionTracker;

import java.io.IOException;
import java.lang.ref.WeakReference;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public class OptimizerConfigImpl implements OptimizerConfig, DeviceInfo {

    private static final String TAG = "OptimizerConfig";
    final GlobalConfigHolder globalConfigHolder;
    final BannerConfigHolder bannerConfigHolder;
    final NativeConfigHolder nativeConfigHolder;
    final InterConfigHolder interConfigHolder;
    final RewardedConfigHolder rewardedConfigHolder;
    final AppOpenConfigHolder appOpenConfigHolder;
    private final Context context;
    private String configUrl;
    private String assetFileName;

    /**
     * Weakly held, so once no running action keeps the loader alive it may be collected; getLoader
     * then builds a new one whose lastFetchTime starts at zero.
     */
    private WeakReference loaderRef;

    public OptimizerConfigImpl(
            @NonNull Context context,
            @NonNull SessionTracker sessionTracker,
            @NonNull String optimizerConfigUrl,
            @NonNull String fallbackConfigName) {

        this.context = context;
        this.configUrl = optimizerConfigUrl;
        this.assetFileName = fallbackConfigName;
        this.loaderRef = new WeakReference(null);

        // Holders must exist before loadInitialConfig, because the ConfigLoader constructor
        // registers their deserializers.
        globalConfigHolder = new GlobalConfigHolder(this);
        bannerConfigHolder = new BannerConfigHolder(this);
        nativeConfigHolder = new NativeConfigHolder(this);
        interConfigHolder = new InterConfigHolder(this);
        rewardedConfigHolder = new RewardedConfigHolder(this);
        appOpenConfigHolder = new AppOpenConfigHolder(this);

        // Returns at once; the cache or asset load finishes later on an io thread, so holders may
        // not yet carry a loaded config when the constructor returns.
        loadInitialConfig();

        sessionTracker
                .asObservable()
                .filter(new SuccessCodePredicate())
                .doOnNext(new SessionStartedConsumer(this))
                .subscribe();
    }

    /**
     * Completes on a normal return and routes any Exception or Error, including the not-modified
     * signal, to onError instead of throwing.
     */
    public static void runAndComplete(Action action, CompletableEmitter emitter) {
        try {
            action.run();
            emitter.onComplete();
        } catch (Exception | Error error) {
            emitter.onError(error);
        }
    }

    public static void logLoadFailure(String source, Throwable error) {
        OptimizerLog.w(TAG, "[%s] - load fail: %s", source, error.getMessage());
    }

    public static void handleSessionStarted(OptimizerConfigImpl optimizer, Integer event) {
        optimizer.onSessionStarted(event);
    }

    /**
     * Only an event value of 101 passes the session filter; all others are dropped.
     */
    public static boolean isSessionStartEvent(Integer event) {
        return event.intValue() == 101;
    }

    public static void logLoadSuccess(String source) {
        OptimizerLog.i(TAG, "[%s] - load successful", source);
    }

    public static void applyCachedOrAssetLoad(OptimizerConfigImpl optimizer, ConfigLoader loader)
            throws IOException, JSONException {
        optimizer.loadCachedOrAssetConfig(loader);
    }

    public static void runNetworkFetch(OptimizerConfigImpl optimizer, ConfigLoader loader)
            throws ConfigNotModifiedException, IOException, JSONException {
        optimizer.fetchNetworkConfig(loader);
    }

    public static void runUrlFetch(OptimizerConfigImpl optimizer, String url)
            throws ConfigNotModifiedException, IOException, JSONException {
        optimizer.fetchConfigFromUrl(url);
    }

    /**
     * Synchronized so concurrent callers share one loader; a loader is created when none exists or
     * the previous one was collected.
     */
    private synchronized ConfigLoader getLoader() {
        // get or create config loader
        ConfigLoader loader = (ConfigLoader) this.loaderRef.get();
        if (loader == null) {
            loader = new ConfigLoader(this.context, this);
            this.loaderRef = new WeakReference(loader);
        }
        return loader;
    }

    private void loadCachedOrAssetConfig(ConfigLoader loader) throws IOException, JSONException {
        loader.loadCachedOrAsset(assetFileName);
    }

    private void fetchNetworkConfig(@NonNull ConfigLoader loader) throws ConfigNotModifiedException, IOException, JSONException {
        loader.fetchFromNetwork(configUrl);
    }

    private void onSessionStarted(final Integer event) {
        loadNetworkIfNeeded();
    }

    /**
     * Uses the current loader, so it shares that loader's lock, stored ETag and fetch time with
     * the scheduled fetch.
     */
    private void fetchConfigFromUrl(String url) throws ConfigNotModifiedException, IOException, JSONException {
        getLoader().fetchFromNetwork(url);
    }

    private void loadInitialConfig() {
        ConfigLoader loader = getLoader();
        startLoading(
                "cache",
                new CacheLoadAction(this, loader));
    }

    /**
     * Fire and forget: the result is only logged through LoadSuccessAction or LoadErrorConsumer,
     * and nothing reaches the caller.
     */
    private void startLoading(String source, Action action) {
        OptimizerLog.i(TAG, "[%s] - start loading", source);

        Completable.create(new ActionCompletable(action))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new LoadSuccessAction(source),
                        new LoadErrorConsumer(source));
    }

    private void loadNetworkIfNeeded() {
        ConfigLoader loader = getLoader();
        // A fresh loader counts as stale. After a successful or not-modified fetch, session events
        // skip fetching for an hour of uptime.
        if (!loader.isStale()) {
            OptimizerLog.i(TAG, "[network] - already loaded");
            return;
        }
        startLoading(
                "network",
                new NetworkFetchAction(this, loader));
    }

    /**
     * Each getter returns the same holder instance every time; applyConfig replaces the config
     * inside a holder, never the holder itself.
     */
    @NonNull
    @Override
    public AppOpenConfigHolder getAppOpenConfig() {
        return appOpenConfigHolder;
    }

    @NonNull
    @Override
    public BannerConfig getBannerConfig() {
        return bannerConfigHolder;
    }

    @NonNull
    @Override
    public GlobalConfig getGlobalConfig() {
        return globalConfigHolder;
    }

    @NonNull
    @Override
    public InterConfig getInterConfig() {
        return interConfigHolder;
    }

    @NonNull
    @Override
    public NativeConfig getNativeConfig() {
        return nativeConfigHolder;
    }

    @NonNull
    @Override
    public RewardedConfig getRewardedConfig() {
        return rewardedConfigHolder;
    }

    @Override
    public boolean isTablet() {
        // Reads a boolean resource, so the answer follows the resource qualifiers of the current
        // device configuration.
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    public void logActiveConfig() {
        getLoader().logActive();
    }

    @Override
    public void logCachedConfig() {
        getLoader().logCached();
    }

    /**
     * Skips the staleness check, unlike the session path, and a null or empty url falls back to
     * the configured URL. The stored ETag is still sent, so an unchanged config shows up as a
     * not-modified failure in the log.
     */
    public void reloadNetworkConfig(String url) {
        String cleanUrl = TextUtils.isEmpty(url) ? configUrl : url;
        startLoading("reload network", new ReloadNetworkAction(this, cleanUrl));
    }
}
