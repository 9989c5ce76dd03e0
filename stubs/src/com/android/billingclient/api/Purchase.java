// Stand-in for Google Play Billing (com.android.billingclient:billing): no Play Store here, so billing is unavailable and nothing is owned.
package com.android.billingclient.api;

import java.util.List;

/** Never made here: the stand-in owns no purchases. */
public final class Purchase {
    private Purchase() {}

    public List<String> getProducts() { throw new UnsupportedOperationException(); }
    public String getSku() { throw new UnsupportedOperationException(); }
    public List<String> getSkus() { throw new UnsupportedOperationException(); }
    public int getPurchaseState() { throw new UnsupportedOperationException(); }
    public String getPurchaseToken() { throw new UnsupportedOperationException(); }
    public boolean isAcknowledged() { throw new UnsupportedOperationException(); }
    public String getPackageName() { throw new UnsupportedOperationException(); }
    public String getDeveloperPayload() { throw new UnsupportedOperationException(); }
    public String getOrderId() { throw new UnsupportedOperationException(); }
    public long getPurchaseTime() { throw new UnsupportedOperationException(); }
    public boolean isAutoRenewing() { throw new UnsupportedOperationException(); }
    public String getOriginalJson() { throw new UnsupportedOperationException(); }

    /** The answer to a purchases query: its result and the purchases found (null when the query failed). */
    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() { return billingResult; }

        public int getResponseCode() { return billingResult.getResponseCode(); }

        public List<Purchase> getPurchasesList() { return purchasesList; }
    }
}
