/*
 * Decides whether an ad alert may be shown at a given moment, based on the app's first install
 * date and settings read fresh from the store on every call. Callers report a display through
 * adShown, which stores the timestamp that the cap check measures from. The first time an alert is
 * allowed, the first-ad flag is cleared as a side effect.
 */
package com.privelio.itranslate.app.ads;

import com.cynolor.appkit.DateExtensionsKt;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class InterstitialAdController {

    private final Date appFirstInstallDate;

    private final InterstitialAdSettingsStore interstitialAdSettingsStore;

    public InterstitialAdController(Date appFirstInstallDate, InterstitialAdSettingsStore interstitialAdSettingsStore) {
        Intrinsics.checkNotNullParameter(appFirstInstallDate, "appFirstInstallDate");
        Intrinsics.checkNotNullParameter(interstitialAdSettingsStore, "interstitialAdSettingsStore");
        this.appFirstInstallDate = appFirstInstallDate;
        this.interstitialAdSettingsStore = interstitialAdSettingsStore;
    }

    public final boolean getInterstitialsActive() {
        return interstitialAdSettingsStore.getInterstitialAdSettings().getInterstitialsActive();
    }

    private final int getInterstitialStartDay() {
        return interstitialAdSettingsStore.getInterstitialAdSettings().getInterstitialsSegmentDays();
    }

    private final int getInterstitialCap() {
        return interstitialAdSettingsStore.getInterstitialAdSettings().getInterstitialsCap();
    }

    /**
     * Checks in order: interstitials active, whole days since install at least the segment days,
     * the first-ad flag, then seconds since the last display at least the cap. For example, with
     * cap 86400 and a last display 3600 seconds ago, 3600 < 86400 gives false.
     */
    public final boolean shouldShowAdAlert(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");

        if (!getInterstitialsActive()) return false;

        long diff = DateExtensionsKt.timeDifference(appFirstInstallDate, date, TimeUnit.DAYS);
        if (diff < getInterstitialStartDay()) return false;

        // The flag defaults to true, so the first eligible call returns true without the cap check
        // and saves false at once, even if the caller then shows nothing.
        if (interstitialAdSettingsStore.getFirstAd()) {
            interstitialAdSettingsStore.setFirstAd(false);
            return true;
        }

        long dateDiff = DateExtensionsKt.timeDifference(new Date(interstitialAdSettingsStore.getLastShown()), date, TimeUnit.SECONDS);
        if (dateDiff < getInterstitialCap()) {
            return false;
        }

        Timber.d("Interstitial should be shown");
        return true;
    }

    public final void adShown() {
        // Saves wall-clock milliseconds, which shouldShowAdAlert later wraps in a Date.
        adShown(System.currentTimeMillis());
    }

    public final void adShown(long timestamp) {
        interstitialAdSettingsStore.setLastShown(timestamp);
    }
}
