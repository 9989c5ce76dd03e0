// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the answer to isEnvReady (never made here: the environment is never ready).
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class IsEnvReadyResult {
    private final int returnCode;
    private final Status status;

    public IsEnvReadyResult(int returnCode, Status status) {
        this.returnCode = returnCode;
        this.status = status;
    }

    public int getReturnCode() { return returnCode; }

    public Status getStatus() { return status; }
}
