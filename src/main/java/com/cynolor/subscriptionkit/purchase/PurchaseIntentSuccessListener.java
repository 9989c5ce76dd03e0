/*
 * Resumes a suspended purchase-intent request with the PurchaseIntentResult exactly as delivered,
 * without a null check or logging.
 */
package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.PurchaseIntentResult;

final class PurchaseIntentSuccessListener<TResult> implements com.huawei.hmf.tasks.OnSuccessListener<PurchaseIntentResult> {

    final kotlin.coroutines.Continuation continuation;

    PurchaseIntentSuccessListener(kotlin.coroutines.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(PurchaseIntentResult purchaseIntentResult) {
        kotlin.coroutines.Continuation continuation = this.continuation;
        kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
        // The raw result is the success value, so a null result resumes the coroutine with null.
        continuation.resumeWith(purchaseIntentResult);
    }
}
