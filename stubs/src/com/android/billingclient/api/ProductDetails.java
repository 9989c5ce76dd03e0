// Stand-in for Google Play Billing (com.android.billingclient:billing): a product the store offers, as play-products.tsv lists it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A subscription has a base plan at its price per period and, where the file names a free-trial period, an offer starting free. */
public final class ProductDetails {
    private final String[] row;

    ProductDetails(String[] row) { this.row = row; }

    public String getProductId() { return row[0]; }
    public String getTitle() { return row[2]; }
    public String getName() { return row[2]; }
    public String getDescription() { return ""; }
    public String getProductType() { return row[1]; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return row[1].equals(BillingClient.ProductType.INAPP) ? new OneTimePurchaseOfferDetails(row) : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!row[1].equals(BillingClient.ProductType.SUBS)) return null;
        List<SubscriptionOfferDetails> offers = new ArrayList<>();
        offers.add(new SubscriptionOfferDetails(row, false));
        if (!row[7].isEmpty()) offers.add(new SubscriptionOfferDetails(row, true));
        return offers;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String[] row;

        private OneTimePurchaseOfferDetails(String[] row) { this.row = row; }

        public long getPriceAmountMicros() { return Long.parseLong(row[4]); }
        public String getPriceCurrencyCode() { return row[5]; }
        public String getFormattedPrice() { return row[3]; }
    }

    /** The base plan (its price per period), or the free-trial offer on it: the trial period free, then that price. */
    public static final class SubscriptionOfferDetails {
        private final String[] row;
        private final boolean trial;

        private SubscriptionOfferDetails(String[] row, boolean trial) {
            this.row = row;
            this.trial = trial;
        }

        public String getOfferToken() { return row[0] + ":" + getBasePlanId() + (trial ? ":free-trial" : ""); }
        public String getBasePlanId() { return row[6].toLowerCase(); }
        public String getOfferId() { return trial ? "free-trial" : null; }
        public List<String> getOfferTags() { return Collections.emptyList(); }

        public PricingPhases getPricingPhases() {
            List<PricingPhase> phases = new ArrayList<>();
            if (trial) phases.add(new PricingPhase(row, true));
            phases.add(new PricingPhase(row, false));
            return new PricingPhases(phases);
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> phases;

        private PricingPhases(List<PricingPhase> phases) { this.phases = phases; }

        public List<PricingPhase> getPricingPhaseList() { return phases; }
    }

    /** The plan's price, recurring without end (mode 1), or its free trial, once (mode 2, finite, one cycle). */
    public static final class PricingPhase {
        private final String[] row;
        private final boolean free;

        private PricingPhase(String[] row, boolean free) {
            this.row = row;
            this.free = free;
        }

        public long getPriceAmountMicros() { return free ? 0 : Long.parseLong(row[4]); }
        public String getPriceCurrencyCode() { return row[5]; }
        public String getFormattedPrice() { return free ? "Free" : row[3]; }
        public String getBillingPeriod() { return free ? row[7] : row[6]; }
        public int getBillingCycleCount() { return free ? 1 : 0; }
        public int getRecurrenceMode() { return free ? 2 : 1; }
    }
}
