// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the products found (here always none).
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoResult {
    private final List<ProductInfo> productInfoList = new ArrayList<>();

    public List<ProductInfo> getProductInfoList() { return productInfoList; }
}
