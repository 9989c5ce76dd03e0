package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.List;

/**
 * Logs the owned items, then resumes the caller with the whole result, including fields that are
 * not logged.
 */
final class OwnedPurchasesSuccessListener<TResult> implements g.e.g.a.e_2<OwnedPurchasesResult> {

    final kotlin.a0.d continuation;

    OwnedPurchasesSuccessListener(kotlin.a0.d continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(OwnedPurchasesResult ownedPurchasesResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ownedPurchasesResult, "result");
        n.a.b.a("HUAWEISUBS itemList: " + ownedPurchasesResult.getItemList().size());
        List<String> itemList = ownedPurchasesResult.getItemList();
        // A null item list skips the per-item logging, and the result is still passed on.
        if (itemList != null) {
            for (String item : itemList) {
                n.a.b.a("HUAWEISUBS item: " + item);
            }
        }
        kotlin.a0.d continuation = this.continuation;
        kotlin.p.a resultCompanion = kotlin.p.b;
        kotlin.p.b(ownedPurchasesResult);
        continuation.e(ownedPurchasesResult);
    }
}
