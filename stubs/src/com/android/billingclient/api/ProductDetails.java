// Stand-in for Google Play Billing (com.android.billingclient:billing): no Play Store here, so billing is unavailable and nothing is owned.
package com.android.billingclient.api;

import java.util.List;

/** Never made here: the stand-in finds no products. */
public final class ProductDetails {
    private ProductDetails() {}

    public String getProductId() { throw new UnsupportedOperationException(); }
    public String getTitle() { throw new UnsupportedOperationException(); }
    public String getName() { throw new UnsupportedOperationException(); }
    public String getDescription() { throw new UnsupportedOperationException(); }
    public String getProductType() { throw new UnsupportedOperationException(); }
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { throw new UnsupportedOperationException(); }
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { throw new UnsupportedOperationException(); }

    public static final class OneTimePurchaseOfferDetails {
        private OneTimePurchaseOfferDetails() {}
        public long getPriceAmountMicros() { throw new UnsupportedOperationException(); }
        public String getPriceCurrencyCode() { throw new UnsupportedOperationException(); }
        public String getFormattedPrice() { throw new UnsupportedOperationException(); }
    }

    public static final class SubscriptionOfferDetails {
        private SubscriptionOfferDetails() {}
        public String getOfferToken() { throw new UnsupportedOperationException(); }
        public String getBasePlanId() { throw new UnsupportedOperationException(); }
        public String getOfferId() { throw new UnsupportedOperationException(); }
        public PricingPhases getPricingPhases() { throw new UnsupportedOperationException(); }
        public List<String> getOfferTags() { throw new UnsupportedOperationException(); }
    }

    public static final class PricingPhases {
        private PricingPhases() {}
        public List<PricingPhase> getPricingPhaseList() { throw new UnsupportedOperationException(); }
    }

    public static final class PricingPhase {
        private PricingPhase() {}
        public long getPriceAmountMicros() { throw new UnsupportedOperationException(); }
        public String getPriceCurrencyCode() { throw new UnsupportedOperationException(); }
        public String getFormattedPrice() { throw new UnsupportedOperationException(); }
        public String getBillingPeriod() { throw new UnsupportedOperationException(); }
        public int getBillingCycleCount() { throw new UnsupportedOperationException(); }
        public int getRecurrenceMode() { throw new UnsupportedOperationException(); }
    }
}
