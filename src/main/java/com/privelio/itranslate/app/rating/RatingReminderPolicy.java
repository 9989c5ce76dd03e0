/*
 * Decides whether to remind the user to rate the app, and reports prompt outcomes.
 * shouldShowRatingReminder applies its checks in a fixed order and returns false at the first one
 * that fails: reminder inactive or user already rated, an active subscription, an excluded SIM
 * country or device locale, too little time since the last reminder, and finally too few positive
 * events. Settings and subscription state are read fresh on every call, so the answer can change
 * between calls.
 */
package com.privelio.itranslate.app.rating;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cynolor.appkit.trackingevents.screen.RateEvent;
import com.cynolor.subscriptionkit.SubscriptionStatusSource;
import com.cynolor.translationkit.dialects.Iso6391Code;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.y.o;

public final class RatingReminderPolicy {
    private final RatingSettings ratingReminderSettings;
    private final SubscriptionStatusSource licenseManager;
    /**
     * getSystemService may return null here. In that case shouldShowRatingReminder judges by the
     * device locale instead of the SIM country.
     */
    private final TelephonyManager telephonyManager;

    /**
     * Checked against the SIM country whenever a telephony service exists, and in that case the
     * locale list is never consulted.
     */
    private final List<Country> excludedCountries = o.j(
        Country.Argentina,
        Country.Azerbaijan,
        Country.Belarus,
        Country.Bolivia,
        Country.Bosnia,
        Country.Brazil,
        Country.Bulgaria,
        Country.Canada,
        Country.Chile,
        Country.Colombia,
        Country.Croatia,
        Country.DominicanRepublic,
        Country.France,
        Country.Germany,
        Country.Greece,
        Country.HongKong,
        Country.Hungary,
        Country.India,
        Country.Mexico,
        Country.Poland,
        Country.Portugal,
        Country.Romania,
        Country.Russia,
        Country.Serbia,
        Country.Slovakia,
        Country.SouthKorea,
        Country.Spain,
        Country.Taiwan,
        Country.Turkey,
        Country.UK,
        Country.Ukraine,
        Country.Uruguay
    );

    /**
     * Used only when there is no telephony service. List.contains compares with Locale.equals, so
     * an entry made from a language alone matches only a default locale with an empty country, and
     * a language with a country matches only that exact pair.
     */
    private final List<Locale> excludedLocales = o.j(
        Locale.CANADA_FRENCH,
        Locale.TRADITIONAL_CHINESE,
        Locale.KOREAN,
        Locale.GERMANY,
        new Locale(Iso6391Code.ES.getValue(),Country.Spain.getTwoLetterCode()),
        new Locale(Iso6391Code.ES.getValue(),Country.Argentina.getTwoLetterCode()),
        new Locale(Iso6391Code.ES.getValue(),Country.Chile.getTwoLetterCode()),
        new Locale(Iso6391Code.ES.getValue(),Country.Bolivia.getTwoLetterCode()),
        new Locale(Iso6391Code.ES.getValue(),Country.Colombia.getTwoLetterCode()),
        new Locale(Iso6391Code.ES.getValue(),Country.Uruguay.getTwoLetterCode()),
        new Locale(Iso6391Code.ES.getValue(),Country.Mexico.getTwoLetterCode()),
        new Locale(Iso6391Code.ES.getValue(),Country.DominicanRepublic.getTwoLetterCode()),
        new Locale(Iso6391Code.BE.getValue()),
        new Locale(Iso6391Code.BS.getValue()),
        new Locale(Iso6391Code.BG.getValue()),
        new Locale(Iso6391Code.HR.getValue()),
        new Locale(Iso6391Code.FR.getValue(),Country.France.getTwoLetterCode()),
        new Locale(Iso6391Code.EL.getValue()),
        new Locale(Iso6391Code.PL.getValue()),
        new Locale(Iso6391Code.PT.getValue(),Country.Portugal.getTwoLetterCode()),
        new Locale(Iso6391Code.PT.getValue(),Country.Brazil.getTwoLetterCode()),
        new Locale(Iso6391Code.RU.getValue(),Country.Russia.getTwoLetterCode()),
        new Locale(Iso6391Code.SR.getValue()),
        new Locale(Iso6391Code.SK.getValue()),
        new Locale(Iso6391Code.KO.getValue()),
        new Locale(Iso6391Code.UK.getValue()),
        new Locale(Iso6391Code.AZ.getValue()),
        new Locale(Iso6391Code.RO.getValue()),
        new Locale(Iso6391Code.TR.getValue())
    );

    @Inject
    public RatingReminderPolicy(Context context, RatingSettings ratingReminderSettings, SubscriptionStatusSource licenseManager) {
        super();
        this.ratingReminderSettings = ratingReminderSettings;
        this.licenseManager = licenseManager;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public final void logRatingPrompt(boolean rated) {
        n.a.b.k(new RateEvent(rated));
    }

    public final boolean hasUserRated() {
        // Reads the same flag that the first check in shouldShowRatingReminder rejects on.
        return ratingReminderSettings.isUserRated();
    }

    public final boolean shouldShowRatingReminder() {
        if (!ratingReminderSettings.isReminderActive() || ratingReminderSettings.isUserRated()) {
            return false;
        }
        if (licenseManager.isSubscribed()) {
            return false;
        }
        // The SIM country decides when there is telephony, otherwise the device locale
        if (telephonyManager != null) {
            // With telephony present, a SIM country outside the list passes even when the device
            // locale is in the excluded locales.
            if (o.K(excludedCountries, Country.Companion.fromTwoLetterCode(telephonyManager.getSimCountryIso()))) {
                return false;
            }
        } else if (excludedLocales.contains(Locale.getDefault())) {
            return false;
        }
        // Example: a minimum of 7 days becomes 604,800,000 ms. The reminder is held back while the
        // value from timeSinceLastRatingReminderMillis plus that amount is still later than the
        // current time.
        long minMillisBetweenReminders = TimeUnit.DAYS.toMillis(ratingReminderSettings.getMinDaysBetweenReminders());
        if (ratingReminderSettings.timeSinceLastRatingReminderMillis() + minMillisBetweenReminders > System.currentTimeMillis()) {
            return false;
        }
        // Reaching the minimum is enough: 5 positive events against a minimum of 5 returns true.
        return ratingReminderSettings.getPositiveEventCount() >= ratingReminderSettings.getMinPositiveEventsBetweenReminders();
    }
}
