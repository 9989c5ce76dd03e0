// Stand-in for Google Play Billing (com.android.billingclient:billing): a past purchase read from its purchase JSON, as the store hands it out.
package com.android.billingclient.api;

import java.util.List;

/** Made only from an owned purchase that a test's own call added (BillingClient.addOwnedPurchase). */
public final class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) { this.purchase = purchase; }

    public List<String> getProducts() { return purchase.getProducts(); }
    public String getPurchaseToken() { return purchase.getPurchaseToken(); }
    public String getSku() { return purchase.getSku(); }
    public String getOriginalJson() { return purchase.getOriginalJson(); }
    public long getPurchaseTime() { return purchase.getPurchaseTime(); }
    public String getDeveloperPayload() { return purchase.getDeveloperPayload(); }
}
