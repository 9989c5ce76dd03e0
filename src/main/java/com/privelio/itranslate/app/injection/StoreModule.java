/*
 * Chooses store-dependent objects by comparing the fixed string "googlePlay" with AppStore values.
 * provideStoreConfig selects one of three AdjustEventSource instances, provideLicenseChecker
 * decides whether the AnalyticsReporter gets the billing checker, and provideProductPurchase wraps
 * product identifiers in a PurchaseTracking. All three are reached through the shared Companion
 * instance.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.appkit.trackingevents.screen.AdjustEventSource;
import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers;
import com.cynolor.subscriptionkit.purchase.PurchaseTracking;
import com.cynolor.subscriptionkit.user.UserRepository;
import com.privelio.itranslate.app.license.LicenseManager;
import com.privelio.itranslate.app.startup.AnalyticsReporter;
import com.privelio.itranslate.app.startup.InstallSource;
import com.privelio.itranslate.app.startup.PurchaseAdjustEvents;
import com.privelio.itranslate.app.startup.RatingAdjustEvents;
import com.privelio.itranslate.app.startup.SubscriptionAdjustEvents;
import com.privelio.itranslate.app.utils.AppStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class StoreModule {
    /**
     * One Companion object is created when the class loads; the null argument only selects the
     * public constructor.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor just delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Picks the event source that matches the store this build targets
        public final AdjustEventSource provideStoreConfig() {
            // Tests run in the order GOOGLE_PLAY, HUAWEI_REST_OF_WORLD, HUAWEI_CHINA and stop at
            // the first match: if GOOGLE_PLAY's value is "googlePlay", RatingAdjustEvents.instance
            // is returned and the Huawei values are never compared; if no value matches, null is
            // returned.
            return Intrinsics.areEqual("googlePlay", AppStore.GOOGLE_PLAY.getValue()) ? RatingAdjustEvents.instance : Intrinsics.areEqual("googlePlay", AppStore.HUAWEI_REST_OF_WORLD.getValue()) ? SubscriptionAdjustEvents.instance : Intrinsics.areEqual("googlePlay", AppStore.HUAWEI_CHINA.getValue()) ? PurchaseAdjustEvents.instance : null;
        }

        public final PurchaseTracking provideProductPurchase(ProductIdentifiers productIdentifiers) {
            Intrinsics.checkNotNullParameter(productIdentifiers, "productIdentifiers");
            // The second constructor argument is always false, so callers of this module cannot
            // change that setting.
            return new PurchaseTracking(productIdentifiers, false);
        }

        public final AnalyticsReporter provideLicenseChecker(InstallSource installSource, BillingProviderChecker billingChecker, UserRepository userRepository, LicenseManager iTranslateLicenseManager) {
            Intrinsics.checkNotNullParameter(installSource, "installSource");
            Intrinsics.checkNotNullParameter(billingChecker, "billingChecker");
            Intrinsics.checkNotNullParameter(userRepository, "userRepository");
            Intrinsics.checkNotNullParameter(iTranslateLicenseManager, "iTranslateLicenseManager");
            // Only when HUAWEI_REST_OF_WORLD's value equals "googlePlay" does the reporter get
            // billingChecker; otherwise null goes in its place, even though billingChecker was
            // still required to be non-null above.
            return Intrinsics.areEqual("googlePlay", AppStore.HUAWEI_REST_OF_WORLD.getValue()) ? new AnalyticsReporter(installSource, billingChecker, userRepository, iTranslateLicenseManager) : new AnalyticsReporter(installSource, null, userRepository, iTranslateLicenseManager);
        }
    }
}
