/*
 * Static setters that write a billing provider checker, a purchase state and a user repository
 * into a ConjugationProFragment's fields. Each one assigns its argument directly, with no null
 * check, so they must run before the fragment reads those fields.
 */
package com.privelio.itranslate.app.onboarding;

import com.cynolor.appkit.connectivity.PurchaseState;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.user.UserRepository;

public final class BillingFieldSetters {
    public static void injectBillingChecker(ConjugationProFragment conjugationProFragment, BillingProviderChecker billingProviderChecker) {
        conjugationProFragment.billingChecker = billingProviderChecker;
    }

    public static void injectPurchaseState(ConjugationProFragment conjugationProFragment, PurchaseState purchaseState) {
        conjugationProFragment.purchaseState = purchaseState;
    }

    public static void injectUserRepository(ConjugationProFragment conjugationProFragment, UserRepository userRepository) {
        conjugationProFragment.userRepository = userRepository;
    }
}
