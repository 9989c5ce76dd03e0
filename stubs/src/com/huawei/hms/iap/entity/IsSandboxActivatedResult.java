// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the answer to isSandboxActivated (never made here).
package com.huawei.hms.iap.entity;

/**
 * No setters: every getter gives 0 or null here.
 */
public class IsSandboxActivatedResult {
    private int returnCode;
    private String errMsg;
    private Boolean isSandboxApk;
    private Boolean isSandboxUser;
    private String versionFrMarket;
    private String versionInApk;

    public int getReturnCode() { return returnCode; }
    public String getErrMsg() { return errMsg; }
    public Boolean getIsSandboxApk() { return isSandboxApk; }
    public Boolean getIsSandboxUser() { return isSandboxUser; }
    public String getVersionFrMarket() { return versionFrMarket; }
    public String getVersionInApk() { return versionInApk; }
}
