// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the request of obtainProductInfo.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    private int priceType;
    private List<String> productIds;

    public void setPriceType(int priceType) { this.priceType = priceType; }

    public void setProductIds(List<String> productIds) { this.productIds = productIds; }

    public int getPriceType() { return priceType; }

    public List<String> getProductIds() { return productIds; }
}
