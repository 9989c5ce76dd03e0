package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.IsEnvReadyResult;

/**
 * Logs the return code, then resumes the caller with the unchanged readiness result.
 */
final class EnvReadySuccessListener<TResult> implements g.e.g.a.e_2<IsEnvReadyResult> {

    final kotlin.a0.d continuation;

    EnvReadySuccessListener(kotlin.a0.d continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(IsEnvReadyResult isEnvReadyResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isEnvReadyResult, "it");
        n.a.b.a("HUAWEISUBS returnCode: " + isEnvReadyResult.getReturnCode());
        kotlin.a0.d continuation = this.continuation;
        kotlin.p.a resultCompanion = kotlin.p.b;
        kotlin.p.b(isEnvReadyResult);
        continuation.e(isEnvReadyResult);
    }
}
