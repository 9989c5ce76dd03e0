// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): one product of the store (never made here: no product is found).
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private String productId;
    private int priceType;
    private String price;
    private long microsPrice;
    private String currency;
    private String productName;
    private String productDesc;

    public String getProductId() { return productId; }
    public int getPriceType() { return priceType; }
    public String getPrice() { return price; }
    public long getMicrosPrice() { return microsPrice; }
    public String getCurrency() { return currency; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
}
