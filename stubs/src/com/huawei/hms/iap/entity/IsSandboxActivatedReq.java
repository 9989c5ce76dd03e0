// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the request of isSandboxActivated.
package com.huawei.hms.iap.entity;

public class IsSandboxActivatedReq {
}
