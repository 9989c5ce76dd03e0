/*
 * Resumes a suspended product-info query with a non-null list of ProductInfo taken from the task
 * result.
 */
package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.ProductInfoResult;

import java.util.List;

final class ProductInfoSuccessListener<TResult> implements com.huawei.hmf.tasks.OnSuccessListener<ProductInfoResult> {

    final kotlin.coroutines.Continuation continuation;

    ProductInfoSuccessListener(kotlin.coroutines.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(ProductInfoResult productInfoResult) {
        List list;
        // A null result or a null product list becomes an empty list; otherwise null entries are
        // removed, e.g. [p1, null, p2] becomes [p1, p2].
        if (productInfoResult == null || (list = productInfoResult.getProductInfoList()) == null) {
            list = kotlin.collections.CollectionsKt.emptyList();
        } else {
            list = kotlin.collections.CollectionsKt.filterNotNull(list);
        }

        kotlin.coroutines.Continuation continuation = this.continuation;
        kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
        continuation.resumeWith(list);
    }
}
