// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the request of createPurchaseIntent.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;
    private int priceType;

    public void setProductId(String productId) { this.productId = productId; }

    public void setPriceType(int priceType) { this.priceType = priceType; }

    public String getProductId() { return productId; }

    public int getPriceType() { return priceType; }
}
