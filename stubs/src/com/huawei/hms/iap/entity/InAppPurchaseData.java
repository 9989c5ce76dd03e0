// Stand-in for Huawei HMS IAP (com.huawei.hms:iap) InAppPurchaseData: the purchase record the store
// hands over as JSON, read field by field. Only the members the subscription kit calls.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String inAppPurchaseDataJson) throws JSONException {
        json = new JSONObject(inAppPurchaseDataJson);
    }

    public String getSubscriptionId() { return json.optString("subscriptionId"); }
    public String getPurchaseToken() { return json.optString("purchaseToken"); }
    public String getOrderID() { return json.optString("orderId"); }
    public String getPackageName() { return json.optString("packageName"); }
    public String getProductId() { return json.optString("productId"); }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public int getPurchaseState() { return json.optInt("purchaseState", -1); }
    public boolean isAutoRenewing() { return json.optBoolean("autoRenewing"); }
    public boolean isSubValid() { return json.optBoolean("isSubValid"); }
    public int getTrialFlag() { return json.optInt("trialFlag"); }
    public long getExpirationDate() { return json.optLong("expirationDate"); }
    public int getRetryFlag() { return json.optInt("retryFlag"); }
    public long getResumeTime() { return json.optLong("resumeTime"); }
    public long getDaysLasted() { return json.optLong("daysLasted"); }
    public long getNumOfPeriods() { return json.optLong("numOfPeriods"); }
    public int getExpirationIntent() { return json.optInt("expirationIntent"); }
}
