/*
 * Picks which paywall screen to show for a trigger and builds the fragment for it.
 * createTrackingScreen, createTrackingEvent and createTrackingAction map an IdTrackable trigger to
 * a screen trackable. Some of those mappings are fixed and some split at random between two
 * variants. createFragment then turns a screen trackable into a new Fragment, using one table when
 * the billing checker's default store is Google and another for every other store. Screens not
 * listed in the active table fall back to a choice by name prefix. The injected billing checker is
 * the only state.
 */
package com.privelio.itranslate.app.onboarding;

import androidx.fragment.app.Fragment;

import com.cynolor.appkit.trackingevents.FeatureTrackable;
import com.cynolor.appkit.trackingevents.OfferTrackable;
import com.cynolor.foundationkit.tracking.IdTrackable;
import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.StoreType;
import com.cynolor.subscriptionuikit.SubscriptionScreenFactory;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.StringsKt;

public final class PaywallScreenRouter implements SubscriptionScreenFactory {
    /**
     * Read on each createFragment call rather than cached, so the fragment table follows whatever
     * default store the checker reports at that moment.
     */
    private final BillingProviderChecker billingChecker;

    @Inject
    public PaywallScreenRouter(BillingProviderChecker billingProviderChecker) {
        // Throws right away if the injector passes null, instead of failing later inside
        // createFragment.
        Intrinsics.checkNotNullParameter(billingProviderChecker, "billingChecker");
        this.billingChecker = billingProviderChecker;
    }

    /**
     * Matches the prefix case-sensitively against pop, rmd and iap, in that order, and returns the
     * 10161 or 10152 screen of that family. Any other prefix gets IAP10161, although a number is
     * still drawn first.
     */
    private final TextTrackable selectTrackableByPrefix(String prefix) {
        int intValue;
        // Splits users evenly between the two screen variants
        intValue = Random.Default.nextInt(0, 100);
        return StringsKt.startsWith(prefix, "pop", false) ? (intValue >= 50 ? OfferTrackable.POP10161 : OfferTrackable.POP10152).getTrackable() : StringsKt.startsWith(prefix, "rmd", false) ? (intValue >= 50 ? OfferTrackable.RMD10161 : OfferTrackable.RMD10152).getTrackable() : StringsKt.startsWith(prefix, "iap", false) ? (intValue >= 50 ? OfferTrackable.IAP10161 : OfferTrackable.IAP10152).getTrackable() : OfferTrackable.IAP10161.getTrackable();
    }

    /**
     * Fallback for screens missing from createFragment's table. It routes by the trackable's name
     * prefix to the 10161 fragment of the pop or rmd family. Names starting with iap, or with
     * anything else, get Iap10161Fragment.
     */
    private final Fragment fragmentForTrackable(TextTrackable screen) {
        return StringsKt.startsWith(screen.getTrackableName(), "pop", false) ? new Pop10161Fragment() : StringsKt.startsWith(screen.getTrackableName(), "rmd", false) ? new ReminderPop10161Fragment() : StringsKt.startsWith(screen.getTrackableName(), "iap", false) ? new Iap10161Fragment() : new Iap10161Fragment();
    }

    @Override // com.cynolor.subscriptionuikit.SubscriptionScreenFactory
    public Fragment createFragment(TextTrackable screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // On Google the chain checks the three view-all-plans screens and then the 10152, 10161
        // and 10212 families. On other stores it checks 10115, 10116, 10029, 10049, 10066, 10136,
        // 10143, 10152, 10161, view-all-plans and the three yearly offers. A screen absent from
        // its store's list, such as a 10212 screen off Google or POP10029 on Google, drops to
        // fragmentForTrackable. Each call builds a new fragment instance.
        return this.billingChecker.getDefaultProvider() == StoreType.GOOGLE ? Intrinsics.areEqual(screen, OfferTrackable.VIEW_ALL_PLANS_ONBOARDING.getTrackable()) ? new AllPlansFragment() : Intrinsics.areEqual(screen, OfferTrackable.VIEW_ALL_PLANS_REMINDER.getTrackable()) ? new AllPlansFragment() : Intrinsics.areEqual(screen, OfferTrackable.VIEW_ALL_PLANS_IAP.getTrackable()) ? new AllPlansFragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10152.getTrackable()) ? new Pop10152Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10152.getTrackable()) ? new ReminderPop10152Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10152.getTrackable()) ? new Iap10152Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10161.getTrackable()) ? new Pop10161Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10161.getTrackable()) ? new ReminderPop10161Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10161.getTrackable()) ? new Iap10161Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10212.getTrackable()) ? new Pop10212Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10212.getTrackable()) ? new ReminderPop10212Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10212.getTrackable()) ? new Iap10212Fragment() : fragmentForTrackable(screen) : Intrinsics.areEqual(screen, OfferTrackable.POP10115.getTrackable()) ? new Pop10115Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10115.getTrackable()) ? new Iap10115Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10115.getTrackable()) ? new Reminder10115Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10116.getTrackable()) ? new Pop10116Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10116.getTrackable()) ? new Iap10116Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10116.getTrackable()) ? new Reminder10116Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10029.getTrackable()) ? new Pop10029Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10049.getTrackable()) ? new Pop10049Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10049.getTrackable()) ? new Reminder10049Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10049.getTrackable()) ? new Iap10049Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10066.getTrackable()) ? new Pop10066Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10066.getTrackable()) ? new Reminder10066Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10066.getTrackable()) ? new Iap10066Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10136.getTrackable()) ? new Pop10136Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10136.getTrackable()) ? new Reminder10136Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10136.getTrackable()) ? new Iap10136Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10143.getTrackable()) ? new Pop10143Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10143.getTrackable()) ? new Reminder10143Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10143.getTrackable()) ? new Iap10143Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10152.getTrackable()) ? new Pop10152Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10152.getTrackable()) ? new ReminderPop10152Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10152.getTrackable()) ? new Iap10152Fragment() : Intrinsics.areEqual(screen, OfferTrackable.POP10161.getTrackable()) ? new Pop10161Fragment() : Intrinsics.areEqual(screen, OfferTrackable.RMD10161.getTrackable()) ? new ReminderPop10161Fragment() : Intrinsics.areEqual(screen, OfferTrackable.IAP10161.getTrackable()) ? new Iap10161Fragment() : Intrinsics.areEqual(screen, OfferTrackable.VIEW_ALL_PLANS_ONBOARDING.getTrackable()) ? new AllPlansFragment() : Intrinsics.areEqual(screen, OfferTrackable.VIEW_ALL_PLANS_REMINDER.getTrackable()) ? new AllPlansFragment() : Intrinsics.areEqual(screen, OfferTrackable.VIEW_ALL_PLANS_IAP.getTrackable()) ? new AllPlansFragment() : Intrinsics.areEqual(screen, OfferTrackable.YEARLY_OFFER_MANAGE_SUBSCRIPTIONS.getTrackable()) ? new YearlyOfferFragment() : Intrinsics.areEqual(screen, OfferTrackable.YEARLY_OFFER_SKIPPED_3_TIMES.getTrackable()) ? new YearlyOfferFragment() : Intrinsics.areEqual(screen, OfferTrackable.YEARLY_OFFER_URL.getTrackable()) ? new YearlyOfferFragment() : fragmentForTrackable(screen);
    }

    @Override // com.cynolor.subscriptionuikit.SubscriptionScreenFactory
    public TextTrackable createTrackingEvent(IdTrackable trigger) {
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        // Only these four triggers map to a screen; any other trigger returns null. The three
        // yearly triggers lead to screens that only the non-Google table turns into
        // YearlyOfferFragment.
        return Intrinsics.areEqual(trigger, FeatureTrackable.SECOND_PHASE.getTrackable()) ? OfferTrackable.POP10029.getTrackable() : Intrinsics.areEqual(trigger, FeatureTrackable.YEARLY_URL.getTrackable()) ? OfferTrackable.YEARLY_OFFER_URL.getTrackable() : Intrinsics.areEqual(trigger, FeatureTrackable.MANAGE_SUBSCRIPTIONS.getTrackable()) ? OfferTrackable.YEARLY_OFFER_MANAGE_SUBSCRIPTIONS.getTrackable() : Intrinsics.areEqual(trigger, FeatureTrackable.DISMISSED_PURCHASE_VIEW_X_TIMES.getTrackable()) ? OfferTrackable.YEARLY_OFFER_SKIPPED_3_TIMES.getTrackable() : null;
    }

    @Override // com.cynolor.subscriptionuikit.SubscriptionScreenFactory
    public TextTrackable createTrackingScreen(IdTrackable trigger) {
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        String prefix;
        // Example: ONBOARDING gives prefix pop, so the result is POP10161 or POP10152 depending on
        // the draw.
        if (Intrinsics.areEqual(trigger, FeatureTrackable.ONBOARDING.getTrackable())) {
            prefix = "pop";
        } else {
            // Returns early with a fixed screen, so this trigger never takes part in the random
            // split.
            if (Intrinsics.areEqual(trigger, FeatureTrackable.SECOND_PHASE.getTrackable())) {
                return OfferTrackable.POP10029.getTrackable();
            }
            // FORTYEIGHTHOURS selects the reminder family. Every other trigger, including ones
            // this class does not know, falls into the iap family.
            prefix = Intrinsics.areEqual(trigger, FeatureTrackable.FORTYEIGHTHOURS.getTrackable()) ? "rmd" : "iap";
        }
        return selectTrackableByPrefix(prefix);
    }

    @Override // com.cynolor.subscriptionuikit.SubscriptionScreenFactory
    public TextTrackable createTrackingAction(String priceCurrencyCode, IdTrackable trigger) {
        Intrinsics.checkNotNullParameter(priceCurrencyCode, "priceCurrencyCode");
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        // Only Indian rupee prices get dedicated screens
        if (priceCurrencyCode.hashCode() != 72653 || !priceCurrencyCode.equals("INR")) {
            return null;
        }
        // With INR, ONBOARDING maps to POP10212 and FORTYEIGHTHOURS to RMD10212, and any other
        // trigger maps to IAP10212. createFragment lists these screens only in its Google table.
        return Intrinsics.areEqual(trigger, FeatureTrackable.ONBOARDING.getTrackable()) ? OfferTrackable.POP10212.getTrackable() : Intrinsics.areEqual(trigger, FeatureTrackable.FORTYEIGHTHOURS.getTrackable()) ? OfferTrackable.RMD10212.getTrackable() : OfferTrackable.IAP10212.getTrackable();
    }
}
