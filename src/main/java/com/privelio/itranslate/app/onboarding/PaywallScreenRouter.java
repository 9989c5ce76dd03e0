package com.privelio.itranslate.app.onboarding;

import androidx.fragment.app.Fragment;

import com.cynolor.appkit.trackingevents.SubscriptionScreen;
import com.cynolor.appkit.trackingevents.SubscriptionTrigger;
import com.cynolor.foundationkit.tracking.IdTrackable;
import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.StoreType;
import com.cynolor.subscriptionuikit.SubscriptionScreenFactory;

import javax.inject.Inject;

import kotlin.c0.d.q;
import kotlin.f0.c.b_4;
import kotlin.j0.k_2;

/**
 * Picks which paywall fragment and tracking screen to show, keyed by trigger, store provider,
 * screen name and price currency.
 */
public final class PaywallScreenRouter implements SubscriptionScreenFactory {
    private final BillingProviderChecker billingChecker;

    @Inject
    public PaywallScreenRouter(BillingProviderChecker billingProviderChecker) {
        q.e(billingProviderChecker, "billingChecker");
        this.billingChecker = billingProviderChecker;
    }

    /**
     * The prefix is matched against "pop", then "rmd", then "iap". Any other prefix always gets
     * IAP10161, whatever the drawn value.
     */
    private final TextTrackable selectTrackableByPrefix(String prefix) {
        int intValue;
        // Splits users evenly between the two screen variants
        intValue = b_4.d(0, 100);
        // A value of 50 or more picks the 10161 variant and anything below picks 10152. For
        // example, 49 with "rmd" gives RMD10152.
        return k_2.K(prefix, "pop", false, 2, null) ? (intValue >= 50 ? SubscriptionScreen.POP10161 : SubscriptionScreen.POP10152).getTrackable() : k_2.K(prefix, "rmd", false, 2, null) ? (intValue >= 50 ? SubscriptionScreen.RMD10161 : SubscriptionScreen.RMD10152).getTrackable() : k_2.K(prefix, "iap", false, 2, null) ? (intValue >= 50 ? SubscriptionScreen.IAP10161 : SubscriptionScreen.IAP10152).getTrackable() : SubscriptionScreen.IAP10161.getTrackable();
    }

    /**
     * Fallback by screen name only. It never returns a 10152 variant, and an unmatched name still
     * yields Iap10161Fragment.
     */
    private final Fragment fragmentForTrackable(TextTrackable screen) {
        return k_2.K(screen.getTrackableName(), "pop", false, 2, null) ? new Pop10161Fragment() : k_2.K(screen.getTrackableName(), "rmd", false, 2, null) ? new Rmd10161Fragment() : k_2.K(screen.getTrackableName(), "iap", false, 2, null) ? new Iap10161Fragment() : new Iap10161Fragment();
    }

    @Override // com.cynolor.subscriptionuikit.SubscriptionScreenFactory
    public Fragment createFragment(TextTrackable screen) {
        q.e(screen, "screen");
        // With the GOOGLE provider, only view-all-plans and the 10152, 10161 and 10212 screens
        // have their own entries. With any other provider, a separate list applies that covers
        // older screens and the yearly offers. A screen not listed for the active provider ends up
        // in fragmentForTrackable.
        return this.billingChecker.getDefaultProvider() == StoreType.GOOGLE ? q.a(screen, SubscriptionScreen.VIEW_ALL_PLANS_ONBOARDING.getTrackable()) ? new AllPlansFragment() : q.a(screen, SubscriptionScreen.VIEW_ALL_PLANS_REMINDER.getTrackable()) ? new AllPlansFragment() : q.a(screen, SubscriptionScreen.VIEW_ALL_PLANS_IAP.getTrackable()) ? new AllPlansFragment() : q.a(screen, SubscriptionScreen.POP10152.getTrackable()) ? new Pop10152Fragment() : q.a(screen, SubscriptionScreen.RMD10152.getTrackable()) ? new Rmd10152Fragment() : q.a(screen, SubscriptionScreen.IAP10152.getTrackable()) ? new Iap10152Fragment() : q.a(screen, SubscriptionScreen.POP10161.getTrackable()) ? new Pop10161Fragment() : q.a(screen, SubscriptionScreen.RMD10161.getTrackable()) ? new Rmd10161Fragment() : q.a(screen, SubscriptionScreen.IAP10161.getTrackable()) ? new Iap10161Fragment() : q.a(screen, SubscriptionScreen.POP10212.getTrackable()) ? new Pop10212Fragment() : q.a(screen, SubscriptionScreen.RMD10212.getTrackable()) ? new Rmd10212Fragment() : q.a(screen, SubscriptionScreen.IAP10212.getTrackable()) ? new Iap10212Fragment() : fragmentForTrackable(screen) : q.a(screen, SubscriptionScreen.POP10115.getTrackable()) ? new Pop10115Fragment() : q.a(screen, SubscriptionScreen.IAP10115.getTrackable()) ? new Iap10115Fragment() : q.a(screen, SubscriptionScreen.RMD10115.getTrackable()) ? new Rmd10115Fragment() : q.a(screen, SubscriptionScreen.POP10116.getTrackable()) ? new Pop10116Fragment() : q.a(screen, SubscriptionScreen.IAP10116.getTrackable()) ? new Iap10116Fragment() : q.a(screen, SubscriptionScreen.RMD10116.getTrackable()) ? new Rmd10116Fragment() : q.a(screen, SubscriptionScreen.POP10029.getTrackable()) ? new Pop10029Fragment() : q.a(screen, SubscriptionScreen.POP10049.getTrackable()) ? new Pop10049Fragment() : q.a(screen, SubscriptionScreen.RMD10049.getTrackable()) ? new Rmd10049Fragment() : q.a(screen, SubscriptionScreen.IAP10049.getTrackable()) ? new Iap10049Fragment() : q.a(screen, SubscriptionScreen.POP10066.getTrackable()) ? new Pop10066Fragment() : q.a(screen, SubscriptionScreen.RMD10066.getTrackable()) ? new Rmd10066Fragment() : q.a(screen, SubscriptionScreen.IAP10066.getTrackable()) ? new Iap10066Fragment() : q.a(screen, SubscriptionScreen.POP10136.getTrackable()) ? new Pop10136Fragment() : q.a(screen, SubscriptionScreen.RMD10136.getTrackable()) ? new Rmd10136Fragment() : q.a(screen, SubscriptionScreen.IAP10136.getTrackable()) ? new Iap10136Fragment() : q.a(screen, SubscriptionScreen.POP10143.getTrackable()) ? new Pop10143Fragment() : q.a(screen, SubscriptionScreen.RMD10143.getTrackable()) ? new Rmd10143Fragment() : q.a(screen, SubscriptionScreen.IAP10143.getTrackable()) ? new Iap10143Fragment() : q.a(screen, SubscriptionScreen.POP10152.getTrackable()) ? new Pop10152Fragment() : q.a(screen, SubscriptionScreen.RMD10152.getTrackable()) ? new Rmd10152Fragment() : q.a(screen, SubscriptionScreen.IAP10152.getTrackable()) ? new Iap10152Fragment() : q.a(screen, SubscriptionScreen.POP10161.getTrackable()) ? new Pop10161Fragment() : q.a(screen, SubscriptionScreen.RMD10161.getTrackable()) ? new Rmd10161Fragment() : q.a(screen, SubscriptionScreen.IAP10161.getTrackable()) ? new Iap10161Fragment() : q.a(screen, SubscriptionScreen.VIEW_ALL_PLANS_ONBOARDING.getTrackable()) ? new AllPlansFragment() : q.a(screen, SubscriptionScreen.VIEW_ALL_PLANS_REMINDER.getTrackable()) ? new AllPlansFragment() : q.a(screen, SubscriptionScreen.VIEW_ALL_PLANS_IAP.getTrackable()) ? new AllPlansFragment() : q.a(screen, SubscriptionScreen.YEARLY_OFFER_MANAGE_SUBSCRIPTIONS.getTrackable()) ? new YearlyOfferFragment() : q.a(screen, SubscriptionScreen.YEARLY_OFFER_SKIPPED_3_TIMES.getTrackable()) ? new YearlyOfferFragment() : q.a(screen, SubscriptionScreen.YEARLY_OFFER_URL.getTrackable()) ? new YearlyOfferFragment() : fragmentForTrackable(screen);
    }

    @Override // com.cynolor.subscriptionuikit.SubscriptionScreenFactory
    public TextTrackable createTrackingEvent(IdTrackable trigger) {
        q.e(trigger, "trigger");
        // Returns null for every trigger except these four, so callers must handle null.
        return q.a(trigger, SubscriptionTrigger.SECOND_PHASE.getTrackable()) ? SubscriptionScreen.POP10029.getTrackable() : q.a(trigger, SubscriptionTrigger.YEARLY_URL.getTrackable()) ? SubscriptionScreen.YEARLY_OFFER_URL.getTrackable() : q.a(trigger, SubscriptionTrigger.MANAGE_SUBSCRIPTIONS.getTrackable()) ? SubscriptionScreen.YEARLY_OFFER_MANAGE_SUBSCRIPTIONS.getTrackable() : q.a(trigger, SubscriptionTrigger.DISMISSED_PURCHASE_VIEW_X_TIMES.getTrackable()) ? SubscriptionScreen.YEARLY_OFFER_SKIPPED_3_TIMES.getTrackable() : null;
    }

    @Override // com.cynolor.subscriptionuikit.SubscriptionScreenFactory
    public TextTrackable createTrackingScreen(IdTrackable trigger) {
        q.e(trigger, "trigger");
        String prefix;
        // Onboarding uses the "pop" screens.
        if (q.a(trigger, SubscriptionTrigger.ONBOARDING.getTrackable())) {
            prefix = "pop";
        } else {
            // SECOND_PHASE always returns POP10029 and skips the random split.
            if (q.a(trigger, SubscriptionTrigger.SECOND_PHASE.getTrackable())) {
                return SubscriptionScreen.POP10029.getTrackable();
            }
            // FORTYEIGHTHOURS maps to "rmd". Every other trigger, including unknown ones, maps to
            // "iap".
            prefix = q.a(trigger, SubscriptionTrigger.FORTYEIGHTHOURS.getTrackable()) ? "rmd" : "iap";
        }
        return selectTrackableByPrefix(prefix);
    }

    @Override // com.cynolor.subscriptionuikit.SubscriptionScreenFactory
    public TextTrackable createTrackingAction(String priceCurrencyCode, IdTrackable trigger) {
        q.e(priceCurrencyCode, "priceCurrencyCode");
        q.e(trigger, "trigger");
        // Only Indian rupee prices get dedicated screens
        if (priceCurrencyCode.hashCode() != 72653 || !priceCurrencyCode.equals("INR")) {
            return null;
        }
        // ONBOARDING gives POP10212 and FORTYEIGHTHOURS gives RMD10212. Every other trigger falls
        // back to IAP10212.
        return q.a(trigger, SubscriptionTrigger.ONBOARDING.getTrackable()) ? SubscriptionScreen.POP10212.getTrackable() : q.a(trigger, SubscriptionTrigger.FORTYEIGHTHOURS.getTrackable()) ? SubscriptionScreen.RMD10212.getTrackable() : SubscriptionScreen.IAP10212.getTrackable();
    }
}
