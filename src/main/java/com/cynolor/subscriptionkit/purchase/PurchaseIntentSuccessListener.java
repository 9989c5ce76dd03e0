package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.PurchaseIntentResult;

/**
 * Passes the purchase intent result through unchanged. The caller must start the purchase screen
 * from it.
 */
final class PurchaseIntentSuccessListener<TResult> implements g.e.g.a.e_2<PurchaseIntentResult> {

    final kotlin.a0.d continuation;

    PurchaseIntentSuccessListener(kotlin.a0.d continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(PurchaseIntentResult purchaseIntentResult) {
        kotlin.a0.d continuation = this.continuation;
        kotlin.p.a resultCompanion = kotlin.p.b;
        kotlin.p.b(purchaseIntentResult);
        continuation.e(purchaseIntentResult);
    }
}
