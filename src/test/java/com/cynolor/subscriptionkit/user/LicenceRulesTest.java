/*
 * Checks the licence rules kept in Kotlin top-level functions, called from Java: which features
 * each licence unlocks, and how a purchase list is filtered by expiry and searched for the latest
 * pro and active purchase. Every purchase comes from one helper that varies only the product,
 * expiry and status.
 */
package com.cynolor.subscriptionkit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynolor.subscriptionkit.mapping.UserPurchaseListKt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LicenceRulesTest {

    /**
     * The fixed time given to filterExpired. The other purchases take their expiry from the real
     * clock, so they lie after the current time.
     */
    private static final long NOW = 1_700_000_000_000L;

    /**
     * The order and transaction ids are derived from the product id. The final 0L is passed as
     * given.
     */
    private static UserPurchase purchase(String productId, Long expiresMs, UserPurchase.SubscriptionStatus status) {
        return new UserPurchase(false, "o-" + productId, productId, "t-" + productId, expiresMs, "app", status, 0L);
    }

    @Test
    public void onlyProUnlocksProFeatures() {
        // For every feature, FREE unlocks none, PRO unlocks all, and LEGACY_PREMIUM unlocks
        // ADS_FREE alone. The feature name labels any failing assertion.
        for (UserFeature feature : UserFeature.values()) {
            assertFalse(feature.name(), UserFeatureKt.isAvailableFor(feature, UserLicense.FREE));
            assertTrue(feature.name(), UserFeatureKt.isAvailableFor(feature, UserLicense.PRO));
            assertEquals(feature.name(), feature == UserFeature.ADS_FREE,
                    UserFeatureKt.isAvailableFor(feature, UserLicense.LEGACY_PREMIUM));
        }
    }

    @Test
    public void expiredPurchasesDoNotCountAsActive() {
        UserPurchase expired = purchase("yearly", NOW - 1000, UserPurchase.SubscriptionStatus.EXPIRED);
        UserPurchase later = purchase("monthly", System.currentTimeMillis() + 86_400_000L, UserPurchase.SubscriptionStatus.TRIAL);
        // This purchase has no status but the latest expiry. The assertions below expect
        // findLatestProExpiration to skip it and getLatestActivePurchase to choose it.
        UserPurchase noStatus = purchase("legacy", System.currentTimeMillis() + 2 * 86_400_000L, null);
        List<UserPurchase> purchases = Arrays.asList(expired, later, noStatus);

        // Given NOW, the filter returns only the EXPIRED purchase, whose expiry is 1000 ms before
        // NOW.
        assertEquals(Collections.singletonList(expired), UserPurchaseListKt.filterExpired(purchases, NOW));
        // The latest pro expiry comes only from purchases that carry a subscription status.
        assertEquals(later, UserPurchaseListKt.findLatestProExpiration(purchases));
        // An expired purchase is never the active one; nothing active gives null.
        assertEquals(noStatus, UserPurchaseKt.getLatestActivePurchase(purchases));
        assertNull(UserPurchaseKt.getLatestActivePurchase(Collections.singletonList(expired)));
    }
}
