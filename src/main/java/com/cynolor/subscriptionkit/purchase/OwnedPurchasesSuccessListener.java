/*
 * Logs the owned-purchase item count and each item string, then resumes the suspended
 * owned-purchases query with the unchanged OwnedPurchasesResult as its success value.
 */
package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.List;

final class OwnedPurchasesSuccessListener<TResult> implements com.huawei.hmf.tasks.OnSuccessListener<OwnedPurchasesResult> {

    final kotlin.coroutines.Continuation continuation;

    OwnedPurchasesSuccessListener(kotlin.coroutines.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(OwnedPurchasesResult ownedPurchasesResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ownedPurchasesResult, "result");
        timber.log.Timber.d("HUAWEISUBS itemList: " + ownedPurchasesResult.getItemList().size());
        List<String> itemList = ownedPurchasesResult.getItemList();
        // The loop tolerates a null item list and logs one debug line per item, in list order.
        if (itemList != null) {
            for (String item : itemList) {
                timber.log.Timber.d("HUAWEISUBS item: " + item);
            }
        }
        kotlin.coroutines.Continuation continuation = this.continuation;
        kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
        // The raw result serves as the success value because Result is an inline class.
        continuation.resumeWith(ownedPurchasesResult);
    }
}
