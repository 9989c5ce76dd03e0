package com.cynolor.subscriptionkit.mapping;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.cynolor.subscriptionkit.purchase.GooglePurchase;
import com.cynolor.subscriptionkit.purchase.GoogleReceipt;
import com.cynolor.subscriptionkit.purchase.HuaweiPurchase;
import com.cynolor.subscriptionkit.purchase.HuaweiReceipt;
import com.cynolor.subscriptionkit.purchase.Purchase2;
import com.cynolor.subscriptionkit.purchase.Receipt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns Google billing records into GooglePurchase and wraps either store's purchase as its
 * receipt type.
 */
public final class PurchaseMappingKt {
    public static final GooglePurchase toPurchase(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "$this$asPurchase");
        String purchaseToken = purchase.g();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchaseToken");
        String orderId = purchase.b();
        Intrinsics.checkNotNullExpressionValue(orderId, "orderId");
        String packageName = purchase.d();
        Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
        String sku = purchase.i();
        Intrinsics.checkNotNullExpressionValue(sku, "sku");
        long purchaseTime = purchase.f();
        GooglePurchase.PurchaseState fromValue = GooglePurchase.PurchaseState.Companion.fromValue(purchase.e());
        boolean autoRenewing = purchase.k();
        Boolean acknowledged = purchase.j();
        return new GooglePurchase(purchaseToken, orderId, packageName, sku, purchaseTime, fromValue, autoRenewing, acknowledged);
    }

    /**
     * History records yield no state, auto-renew flag or acknowledgement here, so every one
     * becomes PURCHASED, not auto-renewing, with acknowledged left to the constructor's default.
     */
    public static final GooglePurchase toPurchase(PurchaseHistoryRecord purchase) {
        Intrinsics.checkNotNullParameter(purchase, "$this$asPurchase");
        String purchaseToken = purchase.c();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchaseToken");
        String orderId = purchase.a();
        Intrinsics.checkNotNullExpressionValue(orderId, "originalJson");
        String packageName = purchase.a();
        Intrinsics.checkNotNullExpressionValue(packageName, "originalJson");
        String sku = purchase.e();
        Intrinsics.checkNotNullExpressionValue(sku, "sku");
        return new GooglePurchase(purchaseToken, orderId, packageName, sku, purchase.b(), GooglePurchase.PurchaseState.PURCHASED, false, null, 128, null);
    }

    /**
     * Returns null for any Purchase2 that is neither a GooglePurchase nor a HuaweiPurchase;
     * callers must handle that.
     */
    public static final Receipt toReceipt(Purchase2 purchase) {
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
