package com.privelio.itranslate.app.ads;

import c.a.b_2;

import com.cynolor.appkit.b.a_2;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.d.b.j;

/**
 * Decides when the ad alert is due, using server settings and the local counters kept in the
 * store.
 */
public final class InterstitialAdController {

    private final Date appFirstInstallDate;

    private final InterstitialAdSettingsStore interstitialAdSettingsStore;

    public InterstitialAdController(Date appFirstInstallDate, InterstitialAdSettingsStore interstitialAdSettingsStore) {
        j.b(appFirstInstallDate, "appFirstInstallDate");
        j.b(interstitialAdSettingsStore, "interstitialAdSettingsStore");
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
     * Not a pure query: the first call that gets past the day check consumes the first-ad flag.
     * The cap is compared in seconds. With cap 86400 and the last ad 82800 s ago, this returns
     * false.
     */
    public final boolean shouldShowAdAlert(Date date) {
        j.b(date, "date");

        if (!getInterstitialsActive()) return false;

        long diff = a_2.a(appFirstInstallDate, date, TimeUnit.DAYS);
        if (diff < getInterstitialStartDay()) return false;

        if (interstitialAdSettingsStore.getFirstAd()) {
            interstitialAdSettingsStore.setFirstAd(false);
            return true;
        }

        // lastShown holds epoch milliseconds. The default of 0 reads as the epoch, so the cap
        // check passes.
        long dateDiff = a_2.a(new Date(interstitialAdSettingsStore.getLastShown()), date, TimeUnit.SECONDS);
        if (dateDiff < getInterstitialCap()) {
            return false;
        }

        b_2.a("Interstitial should be shown");
        return true;
    }

    public final void adShown() {
        adShown(System.currentTimeMillis());
    }

    /**
     * The timestamp must be in milliseconds, because it is read back through new Date(long).
     */
    public final void adShown(long timestamp) {
        interstitialAdSettingsStore.setLastShown(timestamp);
    }
}
