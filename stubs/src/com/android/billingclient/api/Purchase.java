// Stand-in for Google Play Billing (com.android.billingclient:billing): a purchase read from its purchase JSON, as the store hands it out.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** Made only from an owned purchase that a test's own call added (BillingClient.addOwnedPurchase). */
public final class Purchase {
    private final String originalJson;
    private final JSONObject json;

    Purchase(String originalJson) {
        this.originalJson = originalJson;
        try {
            this.json = new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public List<String> getProducts() { return Collections.singletonList(json.optString("productId")); }
    public String getSku() { return json.optString("productId"); }
    public List<String> getSkus() { return getProducts(); }
    /** PURCHASED (1), or PENDING (2) where the JSON's state is 4, as the store's client maps it. */
    public int getPurchaseState() { return json.optInt("purchaseState") == 4 ? 2 : 1; }
    public String getPurchaseToken() { return json.optString("purchaseToken"); }
    public boolean isAcknowledged() { return json.optBoolean("acknowledged"); }
    public String getPackageName() { return json.optString("packageName"); }
    public String getDeveloperPayload() { return json.optString("developerPayload"); }
    public String getOrderId() { return json.optString("orderId"); }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public boolean isAutoRenewing() { return json.optBoolean("autoRenewing"); }
    public String getOriginalJson() { return originalJson; }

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
