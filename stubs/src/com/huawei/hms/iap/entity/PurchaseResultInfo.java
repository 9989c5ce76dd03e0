// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the outcome read from a purchase screen's result.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;
    private final String errMsg;
    private final String inAppPurchaseData;

    public PurchaseResultInfo(int returnCode, String errMsg, String inAppPurchaseData) {
        this.returnCode = returnCode;
        this.errMsg = errMsg;
        this.inAppPurchaseData = inAppPurchaseData;
    }

    public int getReturnCode() { return returnCode; }
    public String getErrMsg() { return errMsg; }
    public String getInAppPurchaseData() { return inAppPurchaseData; }
}
