/*
 * Shows one MAX banner in a FrameLayout whose ad unit is a custom unit if set, otherwise the
 * optimizer's banner config key. Building the view fetches a bidding loader and subscribes to
 * config emissions; each emission equal to 100 rebuilds the ad view on the main thread and
 * reloads. A load waits on the optimizer's initialization observable, then asks the bidding loader
 * for keywords, attaches any response and loads the ad. Ad callbacks are logged, tracked under a
 * per-request series id and forwarded to registered listeners. Visibility changes pause or resume
 * auto-refresh, and detaching from the window tears everything down.
 */
package com.applovin.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.config.banner.BannerConfig;
import com.brivirel.ads.Optimizer;
import com.brivirel.ads.OptimizerLog;
import com.brivirel.ads.advertiser.AnalyticsTracker;
import com.brivirel.ads.advertiser.base.R;
import com.brivirel.ads.analytics.ApplovinRevenueFormatter;
import com.brivirel.ads.bidding.AmazonBiddingLoader;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.special.SpecialsBridge;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.Unit;

public class OptimizedBannerView extends FrameLayout
        implements MaxAdViewAdListener, MaxAdRevenueListener, MaxAdRequestListener {

    private static final String TAG = "OptimizedBannerView";

    private MaxAdView adView;
    /**
     * Holds only the config subscription added in init; disposing it in destroy stops
     * config-driven rebuilds for good.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private List<MaxAdViewAdListener> listeners = new ArrayList<>();
    /**
     * Only the latest initialization subscription is kept; each loadAd disposes the one before it,
     * so at most one load waits at a time.
     */
    private Disposable loadDisposable;
    private BannerConfig mBannerConfig;
    /**
     * Tags request, impression, click, error and revenue events. It is replaced at each request
     * start, so all events up to the next request share one id.
     */
    private String bannerSeries = createAdsSeries();
    private BannerVisibilityListener mBannerVisibilityListener;
    private @Nullable
    String customAdUnit;
    private AmazonBiddingLoader biddingLoader;

    public OptimizedBannerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public OptimizedBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * The unit is stored before init so that the first initAdView already uses it instead of the
     * config key.
     */
    public OptimizedBannerView(Context context, @Nullable String customAdUnit) {
        super(context, null);
        this.customAdUnit = customAdUnit;
        init();
    }

    private String createAdsSeries() {
        return UUID.randomUUID().toString();
    }

    private void init() {
        OptimizerLog.d(TAG, "Create new instance and register for optimizer config updates");
        biddingLoader = Optimizer.getInstance()
                .getAmazonBidding()
                .getBannerLoader(getResources().getBoolean(R.bool.is_tablet));
        mBannerConfig = Optimizer.getInstance().getBannerConfig();
        // The subscription is set up first, then the first build and load run straight away
        // without waiting for any config emission.
        mDisposables.add(mBannerConfig.asObservable()
                .filter(integer -> integer == 100)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(integer -> {
                    initAdView(getAdUnit());
                    loadAd();
                }).subscribe());
        initAdView(getAdUnit());
        loadAd();
    }

    private void initAdView(String adUnit) {
        // With no unit, any previous ad view stays in place and is not destroyed.
        if (adUnit == null) {
            OptimizerLog.d(TAG, "Unable to initialize banner with null adUnit");
            return;
        }
        if (adView != null) {
            // The old view is destroyed before it is replaced, and removeAllViews below keeps this
            // layout at exactly one child.
            SpecialsBridge.maxAdViewDestroy(adView);
        }
        adView = new MaxAdView(adUnit, getContext());
        adView.setListener(this);
        adView.setRequestListener(this);
        adView.setRevenueListener(this);

        int size = getResources().getDimensionPixelSize(R.dimen.advertiser_banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        removeAllViews();
        addView(adView);
    }

    private void pauseRefreshingInternal(boolean needPause) {
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH, "[refreshing = %s]", needPause ? "pause" : "resume"));
        if (needPause) {
            stopAutoRefresh();
        } else {
            // Resuming also starts a fresh load, on top of restarting the refresh cycle.
            startAutoRefresh();
            loadAd();
        }
    }

    public void addAdListener(MaxAdViewAdListener listener) {
        // No duplicate check: a listener added twice receives every callback twice.
        listeners.add(listener);
    }


    /**
     * unregister from config updates
     */
    public void destroy() {
        OptimizerLog.d(TAG, "destroy and unregister from config updates");
        // Runs before the null check, so subscriptions are dropped even when no ad view exists.
        mDisposables.dispose();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (adView == null) {
            return;
        }
        adView.setListener(null);
        adView.setRevenueListener(null);
        SpecialsBridge.maxAdViewDestroy(adView);
        adView = null;
        removeAllViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported first; the return value still comes from normal dispatch.
        DetectTouchUtils.viewOnTouch("com.applovin", this, event);
        return super.dispatchTouchEvent(event);
    }

    public @Nullable
    String getAdUnit() {
        // This can return null when there is no custom unit and the config key is null; initAdView
        // then logs and skips the build.
        return customAdUnit == null ? mBannerConfig.getKey() : customAdUnit;
    }

    public @Nullable
    String getCustomAdUnit() {
        return customAdUnit;
    }

    public void loadAd() {
        OptimizerLog.d(TAG, "Request load ad. Optimizer initialized: %b",
                Optimizer.getInstance().isInitializationFinished());
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = Optimizer.getInstance().getInitializationStateObservable()
                .subscribe(initialized -> {
                    loadAdInternal();
                });
    }

    protected void loadAdInternal() {
        if (adView == null) {
            OptimizerLog.d(TAG, "Banner is not initialized");
            return;
        }
        // The keyword callback can arrive after destroy has cleared adView, so the check is
        // repeated inside it. A null response loads without the extra parameter, and the lambda
        // returns Unit because the callback is a Kotlin function type.
        biddingLoader.getKeyWords(response -> {
            if (adView != null) {
                if (response != null)
                    adView.setLocalExtraParameter("amazon_ad_response", response);
                adView.loadAd();
                OptimizerLog.d(TAG, "Start loading first banner. Optimizer initialized: %b",
                        Optimizer.getInstance().isInitializationFinished());
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH, "Banner ad clicked - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(), Locale.getDefault().getCountry()));
        AnalyticsTracker.getInstance().trackBannerClick(ad.getNetworkName(), ad.getAdUnitId(),
                bannerSeries);
        for (MaxAdViewAdListener listener : listeners) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH, "Banner collapsed - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(), Locale.getDefault().getCountry()));
        for (MaxAdViewAdListener listener : listeners) {
            listener.onAdCollapsed(ad);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        String country = Locale.getDefault().getCountry();
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Banner display failed - [errorCode = %s], [adNetwork = %s], [country = %s]",
                error.getCode(), ad.getNetworkName(), country));
        for (MaxAdViewAdListener listener : listeners) {
            listener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // We already track impression on load.
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH, "Banner expanded - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(), Locale.getDefault().getCountry()));
        for (MaxAdViewAdListener listener : listeners) {
            // Forwarded through SpecialsBridge rather than called directly on each listener.
            SpecialsBridge.appLovinMaxAdViewAdListenerOnAdExpanded(listener, ad);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        String country = Locale.getDefault().getCountry();
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH, "Banner load failed - [errorCode = %s], [adUnit = %s], [country = %s]",
                error.getCode(), adUnitId, country));
        AnalyticsTracker.getInstance().trackBannerError(adUnitId, error.getCode(), error.getMessage(),
                bannerSeries);
        for (MaxAdViewAdListener listener : listeners) {
            listener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH, "Banner ad loaded - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(), Locale.getDefault().getCountry()));
        for (MaxAdViewAdListener listener : listeners) {
            listener.onAdLoaded(ad);
        }
        // Listeners always get onAdLoaded. The impression tracking and onAdDisplayed happen only
        // if this view's own visibility flag is VISIBLE when the ad loads, which is why
        // onAdDisplayed itself does nothing.
        if (getVisibility() == VISIBLE) {
            // Real banner impression.
            OptimizerLog.d(TAG, String.format(Locale.ENGLISH, "Banner ad displayed - [adNetwork = %s], [country = %s]",
                    ad.getNetworkName(), Locale.getDefault().getCountry()));
            AnalyticsTracker.getInstance().trackBannerImp(ad.getNetworkName(), ad.getAdUnitId(),
                    bannerSeries);
            for (MaxAdViewAdListener listener : listeners) {
                listener.onAdDisplayed(ad);
            }
        }
    }

    @Override
    public void onAdRequestStarted(String adUnitId) {
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH, "Banner ad request started - [adUnit = %s], " +
                        "[country = %s]",
                getAdUnit(), Locale.getDefault().getCountry()));
        // The new series is created before the request is tracked, so the request and its later
        // events share one id. The unit logged and tracked comes from getAdUnit, not from the
        // adUnitId argument.
        bannerSeries = createAdsSeries();
        AnalyticsTracker.getInstance().trackBannerRequest(getAdUnit(), bannerSeries);
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        String value = ApplovinRevenueFormatter.INSTANCE.format(ad, getContext());
        AnalyticsTracker.getInstance().trackRevenue(value, bannerSeries);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        OptimizerLog.d(TAG, "onAttachedToWindow");

    }

    @Override
    protected void onDetachedFromWindow() {
        OptimizerLog.d(TAG, "onDetachedFromWindow");
        // After detach, adView is null and config updates are gone, so later loads only log "not
        // initialized". Only setCustomAdUnit with a different unit builds an ad view again.
        destroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With allowBanner fixed to true, measuring always defers to FrameLayout.
        final boolean allowBanner = true;
        int width = 0;
        int height = 0;
        if (allowBanner) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH, "Banner visibility changed - [%s]", visibility == VISIBLE ? "VISIBLE" :
                visibility == INVISIBLE ? "INVISIBLE" : "GONE"));
        // VISIBLE resumes refresh and reloads. INVISIBLE and GONE both stop refresh, but INVISIBLE
        // goes through the pause path and its log line.
        switch (visibility) {
            case VISIBLE:
                pauseRefreshing(false);
                break;
            case INVISIBLE:
                pauseRefreshing(true);
                break;
            case GONE:
                stopAutoRefresh();
                break;
        }
        // The listener hears about every visibility change, after the refresh handling, including
        // values that match no case.
        if (mBannerVisibilityListener != null) {
            mBannerVisibilityListener.onBannerVisibilityChanged(this, visibility);
        }
    }

    public void pauseRefreshing(boolean needPause) {
        pauseRefreshingInternal(needPause);
    }

    public void removeAdListener(MaxAdViewAdListener listener) {
        listeners.remove(listener);
    }

    public void removeBannerVisibilityListener() {
        mBannerVisibilityListener = null;
    }

    public void setBannerVisibilityListener(BannerVisibilityListener bannerVisibilityListener) {
        mBannerVisibilityListener = bannerVisibilityListener;
    }

    public void setCustomAdUnit(@Nullable String customAdUnit) {
        // The check is against the effective unit, not the stored custom one. For example, if the
        // config key is "k", setting "k" returns without storing it. Setting null while a custom
        // unit is active falls back to the config key and triggers a rebuild and reload.
        if (Objects.equals(getAdUnit(), customAdUnit)) {
            return;
        }
        this.customAdUnit = customAdUnit;
        initAdView(getAdUnit());
        loadAd();
    }

    public void startAutoRefresh() {
        OptimizerLog.d(TAG, "AutoRefresh started");
        // Does nothing until an ad view exists, for example after destroy or when no unit is
        // available.
        if (adView != null) {
            adView.startAutoRefresh();
        }
    }

    public void stopAutoRefresh() {
        OptimizerLog.d(TAG, "AutoRefresh stopped");
        if (adView != null) {
            adView.stopAutoRefresh();
        }
    }

    public interface BannerVisibilityListener {
        void onBannerVisibilityChanged(View view, int visibility);
    }
}
