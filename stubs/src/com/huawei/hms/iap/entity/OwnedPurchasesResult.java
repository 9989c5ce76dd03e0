// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the owned purchases (here always none).
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> itemList = new ArrayList<>();
    private final List<String> inAppPurchaseDataList = new ArrayList<>();

    public List<String> getItemList() { return itemList; }

    public List<String> getInAppPurchaseDataList() { return inAppPurchaseDataList; }
}
