// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the request of obtainOwnedPurchases.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() { return priceType; }

    public void setPriceType(int priceType) { this.priceType = priceType; }
}
