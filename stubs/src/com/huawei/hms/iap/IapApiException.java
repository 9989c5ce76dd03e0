// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the exception a failed IAP call gives, with its status.
package com.huawei.hms.iap;

import com.huawei.hms.support.api.client.Status;

public class IapApiException extends Exception {
    private final Status status;

    public IapApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() { return status.getStatusCode(); }

    public Status getStatus() { return status; }
}
