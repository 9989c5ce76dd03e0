/*
 * Converts Google Play Billing purchase objects into the kit's GooglePurchase, and wraps a kit
 * Purchase in the receipt type that matches its store. Live purchases keep their store state,
 * auto-renew flag and acknowledgement, while history records carry fewer fields and get fixed
 * values for those.
 */
package com.cynolor.subscriptionkit.mapping;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.cynolor.subscriptionkit.purchase.GooglePurchase;
import com.cynolor.subscriptionkit.purchase.GoogleReceipt;
import com.cynolor.subscriptionkit.purchase.HuaweiPurchase;
import com.cynolor.subscriptionkit.purchase.HuaweiReceipt;
import com.cynolor.subscriptionkit.purchase.Receipt;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseMappingKt {
    /**
     * Copies every field of a live purchase; the four string fields are checked for null, so a
     * missing value fails here rather than inside GooglePurchase.
     */
    public static final GooglePurchase toPurchase(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "$this$asPurchase");
        String purchaseToken = purchase.getPurchaseToken();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchaseToken");
        String orderId = purchase.getOrderId();
        Intrinsics.checkNotNullExpressionValue(orderId, "orderId");
        String packageName = purchase.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
        String sku = purchase.getSku();
        Intrinsics.checkNotNullExpressionValue(sku, "sku");
        long purchaseTime = purchase.getPurchaseTime();
        // The store's integer purchase state is translated into the State enum through the
        // companion's fromCode.
        GooglePurchase.State fromValue = GooglePurchase.State.Companion.fromCode(purchase.getPurchaseState());
        boolean autoRenewing = purchase.isAutoRenewing();
        // Kept as a boxed Boolean to match the nullable acknowledgement that history records pass
        // as null.
        Boolean acknowledged = purchase.isAcknowledged();
        return new GooglePurchase(purchaseToken, orderId, packageName, sku, purchaseTime, fromValue, autoRenewing, acknowledged);
    }

    /**
     * A history record has no purchase state, auto-renew flag or acknowledgement, so it is always
     * treated as PURCHASED and not auto-renewing, with acknowledgement left null.
     */
    public static final GooglePurchase toPurchase(PurchaseHistoryRecord purchase) {
        Intrinsics.checkNotNullParameter(purchase, "$this$asPurchase");
        String purchaseToken = purchase.getPurchaseToken();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchaseToken");
        String orderId = purchase.getOriginalJson();
        Intrinsics.checkNotNullExpressionValue(orderId, "originalJson");
        String packageName = purchase.getOriginalJson();
        Intrinsics.checkNotNullExpressionValue(packageName, "originalJson");
        String sku = purchase.getSku();
        Intrinsics.checkNotNullExpressionValue(sku, "sku");
        return new GooglePurchase(purchaseToken, orderId, packageName, sku, purchase.getPurchaseTime(), GooglePurchase.State.PURCHASED, false, null);
    }

    /**
     * Returns null for any purchase that is neither a GooglePurchase nor a HuaweiPurchase;
     * callers must handle that.
     */
    public static final Receipt toReceipt(com.cynolor.subscriptionkit.purchase.Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "$this$toReceipt");
        if (purchase instanceof GooglePurchase) {
            return new GoogleReceipt((GooglePurchase) purchase);
        }
        if (purchase instanceof HuaweiPurchase) {
            return new HuaweiReceipt((HuaweiPurchase) purchase);
        }
        return null;
    }
}
