/*
 * Wraps an AppLovin MAX interstitial so that each load starts only when the optimizer's
 * initialization observable emits, with an Amazon bidding response attached when one is available.
 * Every lifecycle callback is logged, most are reported to AnalyticsTracker, and then all are
 * relayed to the registered MaxAdListeners in the order they were added. A series id, renewed at
 * each request start, ties together that request's request, impression, click, close, error and
 * revenue events. The instance registers itself as its own ad, request and revenue listener, so
 * callers subscribe through addAdListener.
 */
package com.applovin.mobileads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirel.ads.Optimizer;
import com.brivirel.ads.OptimizerLog;
import com.brivirel.ads.advertiser.AnalyticsTracker;
import com.brivirel.ads.analytics.ApplovinRevenueFormatter;
import com.brivirel.ads.bidding.AmazonBiddingLoader;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

public class OptimizedInterstitial extends MaxInterstitialAd implements MaxAdListener, MaxAdRevenueListener,
        MaxAdRequestListener {

    private static final String TAG = "OptimizedInterstitial";

    /**
     * Holds one subscription per loadAd call; they stay active until destroy disposes them all
     * together.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Duplicates are allowed, so a listener added twice receives every callback twice.
     */
    private List<MaxAdListener> listeners = new ArrayList<>();
    private Boolean isLoading = false;
    private Boolean isShowing = false;
    /**
     * Random UUID sent with each tracked event of the current request; replaced in
     * onAdRequestStarted.
     */
    private String interSeries;
    /**
     * Fetched once here through Optimizer.getInstance(), so the optimizer and its Amazon bidding
     * must already be available when an instance is built.
     */
    private AmazonBiddingLoader biddingLoader;
    /**
     * Passed unchanged with click, impression, close, error and request events; stays null until
     * setLocalExtras is called.
     */
    @Nullable
    private Map<String, Object> localExtras;

    public OptimizedInterstitial(@NonNull Activity activity, @NonNull String adUnitId) {
        super(adUnitId, activity);
        // Gives events that fire before the first request started a series id.
        interSeries = createAdsSeries();
        // These three registrations route every MAX callback through this class; replacing any of
        // them with another listener would stop tracking and relaying for that callback type.
        setListener(this);
        setRequestListener(this);
        setRevenueListener(this);
        biddingLoader = Optimizer.getInstance().getAmazonBidding().getInterLoader();
    }

    private String createAdsSeries() {
        return UUID.randomUUID().toString();
    }

    public void addAdListener(MaxAdListener listener) {
        listeners.add(listener);
    }

    @Override
    public void destroy() {
        // Disposing after the parent destroy cancels pending subscriptions, so a later emission no
        // longer starts a load on the destroyed ad.
        super.destroy();
        mDisposables.dispose();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void loadAd() {
        OptimizerLog.d(TAG, "Request load ad. Optimizer initialized: %b", Optimizer.getInstance().isInitializationFinished());
        // Each value the observable emits starts a load, whatever that value is; calling loadAd
        // twice leaves two subscriptions, each of which loads.
        mDisposables.add(Optimizer.getInstance().getInitializationStateObservable().subscribe(isInitialized -> {
            OptimizerLog.d(TAG, "Start load. Optimizer initialized: %b", Optimizer.getInstance().isInitializationFinished());
            // Set before the bid lookup, so isLoading() already reports true while the Amazon
            // keywords are awaited.
            isLoading = true;
            // The Amazon bidding response, if any, is attached before the actual load
            biddingLoader.getKeyWords((s) -> {
                // A null response adds no extra parameter, but the load below still runs.
                if (s != null) {
                    setLocalExtraParameter("amazon_ad_response", s);
                }
                // The qualified super call runs the parent's load; calling loadAd here would only
                // subscribe again.
                OptimizedInterstitial.super.loadAd();
                // The callback is a Kotlin function type, so it must return Unit.
                return Unit.INSTANCE;
            });

        }));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Interstitial ad clicked - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(),
                Locale.getDefault().getCountry()));
        AnalyticsTracker.getInstance().trackInterClick(ad.getNetworkName(), ad.getAdUnitId(), interSeries, localExtras);

        for (MaxAdListener listener : listeners) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        String country = Locale.getDefault().getCountry();
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Interstitial display failed - [errorCode = %s], [adNetwork = %s], [country = %s]",
                error.getCode(),
                ad.getNetworkName(),
                country));

        for (MaxAdListener listener : listeners) {
            listener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Set before the relay, so listeners calling isShowing() inside onAdDisplayed see true.
        isShowing = true;
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Interstitial ad displayed - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(),
                Locale.getDefault().getCountry()));
        AnalyticsTracker.getInstance().trackInterImp(ad.getNetworkName(), ad.getAdUnitId(), interSeries, localExtras);

        for (MaxAdListener listener : listeners) {
            listener.onAdDisplayed(ad);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Cleared before the relay, so a listener may start the next load from onAdHidden and see
        // isShowing() as false.
        isShowing = false;
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Interstitial ad hidden - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(),
                Locale.getDefault().getCountry()));
        AnalyticsTracker.getInstance().trackInterClose(ad.getNetworkName(), ad.getAdUnitId(), interSeries, localExtras);

        for (MaxAdListener listener : listeners) {
            listener.onAdHidden(ad);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        isLoading = false;
        String country = Locale.getDefault().getCountry();
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Interstitial load failed - [errorCode = %s], [adUnit = %s], [country = %s]",
                error.getCode(),
                adUnitId,
                country));
        // Errors are tracked with the unit id MAX reports plus the error code and message.
        AnalyticsTracker.getInstance().trackInterError(adUnitId, error.getCode(), error.getMessage(),
                interSeries, localExtras);

        for (MaxAdListener listener : listeners) {
            listener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load is only logged and relayed; no analytics event is sent for it.
        isLoading = false;
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Interstitial ad loaded - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(),
                Locale.getDefault().getCountry()));

        for (MaxAdListener listener : listeners) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdRequestStarted(String adUnitId) {

        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Inter ad request started - [adUnit = %s], [country = %s]",
                getAdUnitId(),
                Locale.getDefault().getCountry()));
        // A fresh series per request: after a close, the next load's request, impression and
        // revenue events carry a new UUID instead of the previous ad's.
        interSeries = createAdsSeries();
        AnalyticsTracker.getInstance().trackInterRequest(getAdUnitId(), interSeries, localExtras);

    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Revenue is formatted from the ad and the activity and tracked with the series id only,
        // without localExtras.
        String revenue = ApplovinRevenueFormatter.INSTANCE.format(ad, getActivity());
        AnalyticsTracker.getInstance().trackRevenue(revenue, interSeries);
    }

    public void removeAdListener(MaxAdListener listener) {
        // Removes only the first matching entry and does nothing when the listener is absent.
        listeners.remove(listener);
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        // Keeps the caller's map reference, so later changes to that map show up in events tracked
        // afterwards.
        this.localExtras = localExtras;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
