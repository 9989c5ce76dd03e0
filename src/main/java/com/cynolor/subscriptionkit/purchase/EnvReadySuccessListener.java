/*
 * Logs the return code of the IsEnvReadyResult that the IAP task delivered, then resumes the
 * suspended environment-readiness check with that result.
 */
package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.IsEnvReadyResult;

final class EnvReadySuccessListener<TResult> implements com.huawei.hmf.tasks.OnSuccessListener<IsEnvReadyResult> {

    final kotlin.coroutines.Continuation continuation;

    EnvReadySuccessListener(kotlin.coroutines.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(IsEnvReadyResult isEnvReadyResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isEnvReadyResult, "it");
        timber.log.Timber.d("HUAWEISUBS returnCode: " + isEnvReadyResult.getReturnCode());
        kotlin.coroutines.Continuation continuation = this.continuation;
        kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
        // Result is an inline class, so passing the raw result object resumes the coroutine
        // successfully with exactly that value.
        continuation.resumeWith(isEnvReadyResult);
    }
}
