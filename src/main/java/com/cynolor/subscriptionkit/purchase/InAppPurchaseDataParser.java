/*
 * Turns a purchase-data JSON string into an InAppPurchaseData entity and rejects null input; the
 * declared JSONException from parsing passes to the caller.
 */
package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.InAppPurchaseData;

import org.json.JSONException;

public final class InAppPurchaseDataParser {
    public final InAppPurchaseData parseInAppPurchaseData(String inAppPurchaseDataJson) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inAppPurchaseDataJson, "inAppPurchaseDataJson");

        return new InAppPurchaseData(inAppPurchaseDataJson);
    }
}
