// Stand-in for Google Play Billing (com.android.billingclient:billing): no Play Store here, so billing is unavailable and nothing is owned.
package com.android.billingclient.api;

import java.util.List;

/** Never made here: the stand-in has no purchase history. */
public final class PurchaseHistoryRecord {
    private PurchaseHistoryRecord() {}

    public List<String> getProducts() { throw new UnsupportedOperationException(); }
    public String getPurchaseToken() { throw new UnsupportedOperationException(); }
    public String getSku() { throw new UnsupportedOperationException(); }
    public String getOriginalJson() { throw new UnsupportedOperationException(); }
    public long getPurchaseTime() { throw new UnsupportedOperationException(); }
    public String getDeveloperPayload() { throw new UnsupportedOperationException(); }
}
