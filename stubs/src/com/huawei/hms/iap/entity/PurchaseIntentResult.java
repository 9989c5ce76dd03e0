// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the answer to createPurchaseIntent (never made here).
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private int returnCode;
    private String errMsg;
    private Status status;

    public int getReturnCode() { return returnCode; }
    public String getErrMsg() { return errMsg; }
    public Status getStatus() { return status; }
}
