/*
 * Resumes a suspended environment-readiness check with a failed Result that carries the exception
 * the IAP task reported, so the awaiting coroutine rethrows it.
 */
package com.cynolor.subscriptionkit.purchase;

final class EnvReadyFailureListener implements com.huawei.hmf.tasks.OnFailureListener {

    final kotlin.coroutines.Continuation continuation;

    EnvReadyFailureListener(kotlin.coroutines.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exc) {
        kotlin.coroutines.Continuation continuation = this.continuation;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exc, "e");
        kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
        // createFailure marks the exception as a failure, so resumeWith delivers it as a thrown
        // error rather than as a value.
        Object failure = kotlin.ResultKt.createFailure(exc);
        continuation.resumeWith(failure);
    }
}
