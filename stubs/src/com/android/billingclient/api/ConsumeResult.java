// Stand-in for Google Play Billing KTX (com.android.billingclient:billing-ktx): the answer to a consume call.
package com.android.billingclient.api;

public final class ConsumeResult {
    private final BillingResult billingResult;
    private final String purchaseToken;

    public ConsumeResult(BillingResult billingResult, String purchaseToken) {
        this.billingResult = billingResult;
        this.purchaseToken = purchaseToken;
    }

    public BillingResult getBillingResult() { return billingResult; }

    public String getPurchaseToken() { return purchaseToken; }
}
