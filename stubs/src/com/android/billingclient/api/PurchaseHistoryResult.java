// Stand-in for Google Play Billing (com.android.billingclient:billing).
package com.android.billingclient.api;

import java.util.List;

/** The answer to a purchase history query: its result and the records found (null when the query failed). */
public final class PurchaseHistoryResult {
    private final BillingResult billingResult;
    private final List<PurchaseHistoryRecord> purchaseHistoryRecordList;

    public PurchaseHistoryResult(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        this.billingResult = billingResult;
        this.purchaseHistoryRecordList = purchaseHistoryRecordList;
    }

    public BillingResult getBillingResult() { return billingResult; }

    public List<PurchaseHistoryRecord> getPurchaseHistoryRecordList() { return purchaseHistoryRecordList; }
}
