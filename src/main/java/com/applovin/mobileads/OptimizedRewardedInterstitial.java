/*
 * Wraps an AppLovin MAX rewarded interstitial so that each load starts only when the optimizer's
 * initialization observable emits, then logs each callback and relays it to registered
 * MaxRewardedAdListeners in insertion order. Only request starts, closes, load errors and paid
 * revenue are reported to AnalyticsTracker; clicks, impressions, loads and rewards are logged and
 * relayed. A series id, renewed at each request start, links those tracked events. The instance is
 * its own ad, revenue and request listener, so callers subscribe through addAdListener.
 */
package com.applovin.mobileads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirel.ads.Optimizer;
import com.brivirel.ads.OptimizerLog;
import com.brivirel.ads.advertiser.AnalyticsTracker;
import com.brivirel.ads.analytics.ApplovinRevenueFormatter;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedInterstitialAd;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class OptimizedRewardedInterstitial extends MaxRewardedInterstitialAd implements MaxRewardedAdListener,
        MaxAdRevenueListener, MaxAdRequestListener {

    private static final String TAG = "OptimizedInterstitial";

    /**
     * Holds one subscription per loadAd call until destroy disposes them all.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Duplicates are allowed, so a listener added twice receives every callback twice, including
     * onUserRewarded.
     */
    private List<MaxRewardedAdListener> listeners = new ArrayList<>();
    private Boolean isLoading = false;
    private Boolean isShowing = false;
    /**
     * Random UUID sent with the tracked events of the current request; replaced in
     * onAdRequestStarted.
     */
    private String interSeries;
    /**
     * Kept here because onAdRequestStarted logs and tracks this stored id rather than its
     * parameter.
     */
    private String adUnitId;
    @Nullable
    private Map<String, Object> localExtras;

    public OptimizedRewardedInterstitial(@NonNull Activity activity, @NonNull String adUnitId) {
        super(adUnitId, activity);

        this.adUnitId = adUnitId;
        // Gives events that fire before the first request started a series id.
        interSeries = createAdsSeries();
        // Replacing any of these registrations with another listener would stop tracking and
        // relaying for that callback type.
        setListener(this);
        setRevenueListener(this);
        setRequestListener(this);
    }

    private String createAdsSeries() {
        return UUID.randomUUID().toString();
    }

    public void addAdListener(MaxRewardedAdListener listener) {
        listeners.add(listener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels pending subscriptions, so a later emission no longer starts a load on the
        // destroyed ad.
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
        // Each value the observable emits starts a load, whatever that value is; repeated loadAd
        // calls stack subscriptions.
        mDisposables.add(Optimizer.getInstance().getInitializationStateObservable().subscribe(isInitialized -> {
            OptimizerLog.d(TAG, "Start load. Optimizer initialized: %b", Optimizer.getInstance().isInitializationFinished());
            isLoading = true;
            // The qualified super call runs the parent's load; calling loadAd would only subscribe
            // again.
            OptimizedRewardedInterstitial.super.loadAd();
        }));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Rewarded Interstitial ad clicked - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(),
                Locale.getDefault().getCountry()));
        for (MaxAdListener listener : listeners) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Both flags are cleared, so after a display failure the ad reports neither loading nor
        // showing.
        isShowing = false;
        isLoading = false;
        String country = Locale.getDefault().getCountry();
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Rewarded Interstitial display failed - [errorCode = %s], [adNetwork = %s], [country = %s]",
                error.getCode(),
                ad.getNetworkName(),
                country));

        for (MaxAdListener listener : listeners) {
            listener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        isShowing = true;
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Rewarded Interstitial ad displayed - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(),
                Locale.getDefault().getCountry()));

        for (MaxAdListener listener : listeners) {
            listener.onAdDisplayed(ad);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Cleared before the relay, so a listener may reload from onAdHidden and see isShowing()
        // as false.
        isShowing = false;

        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Rewarded Interstitial ad hidden - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(),
                Locale.getDefault().getCountry()));
        // Closes are tracked through the interstitial method, with the network and unit id of the
        // ad that was shown.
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
                "Rewarded Interstitial load failed - [errorCode = %s], [adUnit = %s], [country = %s]",
                error.getCode(),
                adUnitId,
                country));
        // The error is tracked with the unit id MAX reports, which can differ from the stored
        // field.
        AnalyticsTracker.getInstance().trackInterError(adUnitId, error.getCode(), error.getMessage(),
                interSeries, localExtras);

        for (MaxAdListener listener : listeners) {
            listener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        isLoading = false;
        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Rewarded Interstitial ad loaded - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(),
                Locale.getDefault().getCountry()));

        for (MaxAdListener listener : listeners) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdRequestStarted(String adUnitId) {

        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Rewarded Interstitial ad request started - [adUnit = %s], [country = %s]",
                this.adUnitId,
                Locale.getDefault().getCountry()));
        // A fresh series per request keeps the next load's request, close and revenue events apart
        // from the previous ad's.
        interSeries = createAdsSeries();
        AnalyticsTracker.getInstance().trackInterRequest(this.adUnitId, interSeries, localExtras);

    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Revenue is formatted from the ad and the activity and tracked with the series id only,
        // without localExtras.
        String revenue = ApplovinRevenueFormatter.INSTANCE.format(ad, getActivity());
        AnalyticsTracker.getInstance().trackRevenue(revenue, interSeries);
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {

        OptimizerLog.d(TAG, String.format(Locale.ENGLISH,
                "Rewarded Interstitial user rewarded - [adNetwork = %s], [country = %s]",
                ad.getNetworkName(),
                Locale.getDefault().getCountry()));

        for (MaxRewardedAdListener listener : listeners) {
            listener.onUserRewarded(ad, reward);
        }
    }

    public void removeAdListener(MaxRewardedAdListener listener) {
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
