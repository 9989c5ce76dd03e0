// Stand-in for Google Play Billing (com.android.billingclient:billing): no Play Store here, so billing is unavailable and nothing is owned.
package com.android.billingclient.api;

/** Never made here: the stand-in finds no products. */
public final class SkuDetails {
    private SkuDetails() {}

    public String getSku() { throw new UnsupportedOperationException(); }
    public String getTitle() { throw new UnsupportedOperationException(); }
    public String getPrice() { throw new UnsupportedOperationException(); }
    public String getSubscriptionPeriod() { throw new UnsupportedOperationException(); }
    public long getPriceAmountMicros() { throw new UnsupportedOperationException(); }
    public String getPriceCurrencyCode() { throw new UnsupportedOperationException(); }
    public String getDescription() { throw new UnsupportedOperationException(); }
}
