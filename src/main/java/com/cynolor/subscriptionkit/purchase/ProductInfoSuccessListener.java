package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.ProductInfoResult;

import java.util.List;

/**
 * Resumes the caller with a list of product info built from the result.
 */
final class ProductInfoSuccessListener<TResult> implements g.e.g.a.e_2<ProductInfoResult> {

    final kotlin.a0.d continuation;

    ProductInfoSuccessListener(kotlin.a0.d continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(ProductInfoResult productInfoResult) {
        List list;
        // A null result and a null product list are both handled here, so a missing list never
        // throws inside the callback.
        if (productInfoResult == null || (list = productInfoResult.getProductInfoList()) == null) {
            list = kotlin.y.o.g();
        } else {
            list = kotlin.y.o.Q(list);
        }

        kotlin.a0.d continuation = this.continuation;
        kotlin.p.a resultCompanion = kotlin.p.b;
        kotlin.p.b(list);
        continuation.e(list);
    }
}
