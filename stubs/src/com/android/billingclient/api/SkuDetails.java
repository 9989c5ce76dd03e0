// Stand-in for Google Play Billing (com.android.billingclient:billing): a product the store offers, as play-products.tsv lists it (the older query).
package com.android.billingclient.api;

public final class SkuDetails {
    private final String[] row;

    SkuDetails(String[] row) { this.row = row; }

    public String getSku() { return row[0]; }
    public String getTitle() { return row[2]; }
    public String getPrice() { return row[3]; }
    public String getSubscriptionPeriod() { return row[1].equals(BillingClient.ProductType.SUBS) ? row[6] : ""; }
    public long getPriceAmountMicros() { return Long.parseLong(row[4]); }
    public String getPriceCurrencyCode() { return row[5]; }
    public String getDescription() { return ""; }
}
