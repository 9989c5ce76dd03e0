/*
 * Shows a native ad from the AppLovin MAX SDK inside a FrameLayout and keeps it refreshed on a
 * timer. loadAd waits for the Optimizer initialization observable; loadAdInternal then picks an ad
 * unit key by nativeType, creates the loader and attaches the inner listener, and makeAdRequest
 * requests an ad bound to the custom layout. When an ad arrives, the listener swaps it in,
 * notifies the caller's NativeAdListener, tracks an impression and schedules the next request
 * through the Handler; a failure also schedules one. Visibility changes cancel pending refreshes
 * and request again when the view returns, and destroy tears down the loader and the
 * subscriptions.
 */
package com.applovin.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.config.nativ.NativeConfig;
import com.brivirel.ads.Optimizer;
import com.brivirel.ads.OptimizerLog;
import com.brivirel.ads.advertiser.AnalyticsTracker;
import com.brivirel.ads.advertiser.base.R;
import com.brivirel.ads.analytics.ApplovinRevenueFormatter;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.UUID;

/**
 * Base implementation of the native ads.
 */
public class OptimizedNativeAd extends FrameLayout {

    public static final long DEFAULT_REFRESH_INTERVAL = 15000; //default refresh interval. in milliseconds
    private static final String TAG = "OptimizedNativeAd"; //for logging

    /**
     * Delay between a finished load or failure and the next request; setRefreshInterval replaces
     * non-positive values with the default.
     */
    private long mRefreshInterval = DEFAULT_REFRESH_INTERVAL;
    /**
     * Together with mIsLoaded this gates loadAdInternal, which does nothing while either is true,
     * so later requests go only through makeAdRequest on the existing loader.
     */
    private boolean mIsLoading;
    private boolean mIsLoaded;
    /**
     * Set when the view is hidden, or has no loader, while visibility refresh is on, so the next
     * VISIBLE change with a loader requests a new ad and clears it.
     */
    private boolean mNeedRefreshOnVisibility;
    /**
     * False by default, so no timed refresh is posted until setAutoRefreshEnabled(true) is called.
     */
    private boolean mIsAutorefreshEnabled;
    private NativeAdListener mNativeAdListener;
    private Handler mHandler;
    private Runnable mRefreshRunnable;
    /**
     * Collects every initialization-wait subscription so destroy can dispose them together.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Native ad fields
     **/
    private NativeConfig mNativeConfig;
    private View mAdView;
    private MaxAd mMaxNative;
    private MaxNativeAdLoader nativeAdLoader;
    private int customLayoutId;
    private OptimizedMaxNativeAdListener optimizedListener;

    /**
     * 1 selects the configured main key and any other value selects the small key, both when
     * loading and when reporting the request's ad unit.
     */
    private int nativeType = 1;
    private boolean mAutoRefreshOnVisibilityChanges = true;
    /**
     * Random UUID replaced on every request; request, impression, click, revenue and error
     * tracking all carry the current value, which ties them to the most recent request.
     */
    private String nativeSeries = createAdsSeries();

    public OptimizedNativeAd(Context context) {
        super(context);
        init();
    }

    public OptimizedNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        init();
    }

    public OptimizedNativeAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
        init();
    }

    private void init() {
        mNativeConfig = Optimizer.getInstance().getNativeConfig();
        // The no-argument Handler binds to the Looper of the constructing thread, so refresh tasks
        // run on that thread.
        mHandler = new Handler();
        mRefreshRunnable = () -> {
            OptimizerLog.d(TAG, "Refresh [init]. Optimizer initialized: %b", Optimizer.getInstance().isInitializationFinished());
            // The refresh task does nothing until loadAdInternal has created the loader; after
            // that it waits for Optimizer initialization before requesting.
            if (nativeAdLoader != null) {
                mDisposables.add(
                        Optimizer.getInstance().getInitializationStateObservable()
                                .subscribe(optimizerInitializationEvent -> makeAdRequest()));
            }
        };
    }

    private void cancelRefresh() {
        OptimizerLog.d(TAG, "cancelRefresh");
        if (mHandler != null) {
            mHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    private String createAdsSeries() {
        return UUID.randomUUID().toString();
    }

    @Nullable
    private MaxNativeAdView createNativeAd() {
        // Without a positive layout resource there is no view to bind, and makeAdRequest passes
        // null on to the loader.
        if (customLayoutId <= 0) {
            return null;
        }
        // The binder maps each ad asset to one of these fixed ids from the base resources, so the
        // custom layout is expected to declare views with them.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(customLayoutId)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setCallToActionButtonId(R.id.cta_button)
                .setOptionsContentViewGroupId(R.id.ad_options_view_container)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .build();
        return new MaxNativeAdView(binder, getContext());
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptimizedNativeAd);

        // Defaults are type 1, the main key, and layout 0, which makes createNativeAd return null.
        nativeType = typedArray.getInt(R.styleable.OptimizedNativeAd_native_ad_type, 1);
        customLayoutId = typedArray.getResourceId(R.styleable.OptimizedNativeAd_custom_layout_id, 0);

        typedArray.recycle();
    }

    /**
     * Called after each impression and each failure, so the timer restarts from the latest result;
     * removing first keeps at most one refresh pending.
     */
    private void scheduleNextRefresh() {
        OptimizerLog.d(TAG, "scheduleNextRefresh");
        // Re-schedule the next load
        mHandler.removeCallbacks(mRefreshRunnable);
        // The removal above still happens when auto refresh is off, so a disabled view keeps no
        // earlier refresh pending.
        if (mIsAutorefreshEnabled) {
            mHandler.postDelayed(mRefreshRunnable, mRefreshInterval);
        }
    }

    /**
     * The loader's listeners are detached and the loader is destroyed whenever one exists. The
     * caller's listener is always dropped, so later callbacks skip it.
     */
    public void destroy() {
        cancelRefresh();
        // A disposed CompositeDisposable disposes anything added to it later, so a loadAd,
        // forceRefresh or visibility refresh after this call never reaches its request.
        mDisposables.dispose();
        if (nativeAdLoader != null) {
            // The current ad is released through the loader before the loader itself is destroyed.
            if (mMaxNative != null) {
                nativeAdLoader.destroy(mMaxNative);
            }
            nativeAdLoader.setNativeAdListener(null);
            nativeAdLoader.setRevenueListener(null);
            nativeAdLoader.destroy();
        }
        if (mAdView != null) {
            mAdView = null;
        }

        mIsLoaded = false;
        mIsLoading = false;

        mNativeAdListener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.viewOnTouch("com.applovin",this,event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Forces an ad refresh
     */
    public void forceRefresh() {
        // Cancel the pending refresh
        mHandler.removeCallbacks(mRefreshRunnable);
        // Unlike loadAd, this skips the mIsLoaded and mIsLoading checks and requests even while a
        // request is in flight; before the first loadAd there is no loader, so nothing happens.
        if (nativeAdLoader != null) {
            OptimizerLog.d(TAG, "Request ads on forceRefresh. Optimizer initialized: %b", Optimizer.getInstance().isInitializationFinished());
            mDisposables.add(
                    Optimizer.getInstance().getInitializationStateObservable()
                            .subscribe(optimizerInitializationEvent -> makeAdRequest()));
        }
    }

    public String getAdNetwork() {
        // Before any ad has loaded, the network falls back to "applovin".
        if (mMaxNative != null) {
            return mMaxNative.getNetworkName();
        }
        return "applovin";
    }

    public MaxNativeAdLoader getApplovinNativeLoader() {
        return nativeAdLoader;
    }

    public MaxAd getNativeAd() {
        return mMaxNative;
    }

    public int getNativeType() {
        return nativeType;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void loadAd() {
        OptimizerLog.d(TAG, "Request load ad. Optimizer initialized: %b", Optimizer.getInstance().isInitializationFinished());
        // The load is deferred until the Optimizer reports initialization; loadAdInternal then
        // declines the call if an ad is already loaded or loading.
        mDisposables.add(
                Optimizer.getInstance().getInitializationStateObservable()
                        .subscribe(optimizerInitializationEvent -> loadAdInternal()));
    }

    protected void loadAdInternal() {
        if (!mIsLoaded && !mIsLoading) {
            OptimizerLog.d(TAG, "loadAd called: Start load. Optimizer initialized: %b", Optimizer.getInstance().isInitializationFinished());
            String key;
            // Example: a native_ad_type of 2 in XML selects getSmallKey().
            if (nativeType == 1) {
                key = mNativeConfig.getKey();
            } else {
                key = mNativeConfig.getSmallKey();
            }

            // A null key leaves both flags false, so a later loadAd can try again.
            if (key != null) {
                mIsLoaded = false;
                mIsLoading = true;
                // The cast requires the view's context to be an Activity; any other context throws
                // ClassCastException here.
                nativeAdLoader = new MaxNativeAdLoader(key, (Activity) getContext());
                // One listener object receives both the ad events and the revenue callbacks.
                optimizedListener = new OptimizedMaxNativeAdListener();
                nativeAdLoader.setNativeAdListener(optimizedListener);
                nativeAdLoader.setRevenueListener(optimizedListener);
                makeAdRequest();
            } else {
                OptimizerLog.d(TAG, "No adunit found for native ad");
            }
        } else {
            OptimizerLog.d(TAG, "loadAd called: Do not load because of conditions");
        }
    }

    protected void makeAdRequest() {
        // nativeAdLoader has to exist before this runs; loadAdInternal creates it, and every other
        // caller checks it for null first.
        OptimizerLog.d(TAG, "Make ads request. Optimizer initialized: %b", Optimizer.getInstance().isInitializationFinished());
        mIsLoading = true;
        // A new series for each request, so the request and its later callbacks share one id.
        nativeSeries = createAdsSeries();
        // No ad has been loaded yet on the first request, so fall back to the configured ad unit
        MaxAd nativeAd = getNativeAd();
        // Example: after a first ad loads from unit A, later refreshes report A's id from that ad,
        // even if the configured key has since changed.
        String adUnitId = nativeAd != null ? nativeAd.getAdUnitId()
                : (nativeType == 1 ? mNativeConfig.getKey() : mNativeConfig.getSmallKey());
        AnalyticsTracker.getInstance().trackNativeRequest(adUnitId, nativeSeries);
        // createNativeAd builds a fresh view for every request.
        nativeAdLoader.loadAd(createNativeAd());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Acts only while visibility refresh is on. Example: hidden, so the flag is set and any
        // pending refresh is cancelled; shown again with a loader, so the flag is cleared and one
        // request follows initialization, even with auto refresh disabled.
        super.onVisibilityChanged(changedView, visibility);
        if (mAutoRefreshOnVisibilityChanges) {
            // Any state other than VISIBLE, or VISIBLE before a loader exists, takes the else
            // branch.
            if (nativeAdLoader != null && visibility == VISIBLE) {
                if (mNeedRefreshOnVisibility) {
                    mNeedRefreshOnVisibility = false;
                    OptimizerLog.d(TAG, "onVisibilityChanged. Load. Optimizer initialized: %b", Optimizer.getInstance().isInitializationFinished());
                    mDisposables.add(
                            Optimizer.getInstance().getInitializationStateObservable()
                                    .subscribe(optimizerInitializationEvent -> makeAdRequest()));
                }
            } else {
                mNeedRefreshOnVisibility = true;
                cancelRefresh();
                OptimizerLog.d(TAG, "onVisibilityChanged. Cancel refresh.");
            }
        }
    }

    /**
     * Switch to enable or disable auto refresh
     *
     * @param isEnable refresh flag
     */
    public void setAutoRefreshEnabled(boolean isEnable) {
        // Enabling posts a refresh only when isShown() is true; otherwise the next post comes from
        // the next load or failure.
        mIsAutorefreshEnabled = isEnable;
        if (isEnable) {
            if (isShown()) {
                scheduleNextRefresh();
            }
        } else {
            cancelRefresh();
        }
    }

    public void setAutoRefreshOnVisibilityChanges(boolean autoRefreshOnVisibilityChanges) {
        mAutoRefreshOnVisibilityChanges = autoRefreshOnVisibilityChanges;
    }

    public void setCustomLayoutId(int customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    public void setNativeAdListener(NativeAdListener nativeAdListener) {
        mNativeAdListener = nativeAdListener;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }

    public void setRefreshInterval(long refreshInterval) {
        // Example: 0 or -5 stores 15000, while 30000 is kept as given.
        this.mRefreshInterval = refreshInterval > 0 ? refreshInterval : DEFAULT_REFRESH_INTERVAL;
    }

    /**
     * Every callback is a no-op by default, so subclasses override only what they need; onClick,
     * onImpression and onNativeLoad receive the ad's network name as their second argument.
     */
    abstract public static class NativeAdListener {
        public void onClick(View adView, String adUnitId) {}
        public void onImpression(View adView, String adUnitId) {}
        public void onNativeFail(int errorCode) {}
        public void onNativeLoad(OptimizedNativeAd ad, String adUnitId) {}
    }

    private class OptimizedMaxNativeAdListener extends MaxNativeAdListener implements MaxAdRevenueListener {

        /**
         * Called from onNativeAdLoaded, so each successful load counts as an impression and
         * schedules the next refresh.
         */
        private void onImpression(MaxAd ad) {
            OptimizerLog.i(TAG, "onImpression");
            if (mNativeAdListener != null) {
                mNativeAdListener.onImpression(mAdView, ad.getNetworkName());
            }
            AnalyticsTracker.getInstance().trackNativeImp(ad.getNetworkName(), ad.getAdUnitId(), nativeSeries);
            scheduleNextRefresh();
        }

        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            // Tracked under the current series, which belongs to the most recent request.
            String revenue = ApplovinRevenueFormatter.INSTANCE.format(ad, getContext());
            AnalyticsTracker.getInstance().trackRevenue(revenue, nativeSeries);
        }

        @Override
        public void onNativeAdClicked(MaxAd ad) {
            OptimizerLog.i(TAG, "onClick");
            if (mNativeAdListener != null) {
                mNativeAdListener.onClick(mAdView, ad.getNetworkName());
            }
            AnalyticsTracker.getInstance().trackNativeClick(ad.getNetworkName(), ad.getAdUnitId(), nativeSeries);
        }

        @Override
        public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            OptimizerLog.w(TAG, "onNativeFail %s, %s", error.getMessage(), error.getCode());
            // mIsLoaded is left as it was, so a view that already shows an earlier ad keeps it and
            // still reports loaded.
            mIsLoading = false;
            if (mNativeAdListener != null) {
                mNativeAdListener.onNativeFail(error.getCode());
            }
            AnalyticsTracker.getInstance().trackNativeError(adUnitId, error.getCode(), error.getMessage(), nativeSeries);
            // A failure restarts the refresh timer, so with auto refresh on the request is retried
            // after the interval.
            scheduleNextRefresh();
        }

        @Override
        public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd maxAd) {
            OptimizerLog.d(TAG, "onNativeLoad");
            // The previous ad is released and its view removed before the new pair is stored, so
            // only the latest ad stays attached.
            if (mMaxNative != null) {
                nativeAdLoader.destroy(mMaxNative);
            }
            if (mAdView != null) {
                removeAllViews();
            }

            mMaxNative = maxAd;
            mAdView = nativeAdView;

            // nativeAdView may be null, in which case nothing is added and listeners receive a
            // null view.
            if (mAdView != null) {
                addView(mAdView);
            }

            mIsLoaded = true;
            mIsLoading = false;

            if (mNativeAdListener != null) {
                mNativeAdListener.onNativeLoad(OptimizedNativeAd.this, maxAd.getNetworkName());
            }

            onImpression(maxAd);
        }
    }

}
