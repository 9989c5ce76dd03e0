/*
 * Logs each field of the sandbox-status result between two separator lines, then resumes the
 * suspended sandbox check with that result as its success value.
 */
package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.IsSandboxActivatedResult;

final class SandboxSuccessListener<TResult> implements com.huawei.hmf.tasks.OnSuccessListener<IsSandboxActivatedResult> {

    final kotlin.coroutines.Continuation continuation;

    SandboxSuccessListener(kotlin.coroutines.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(IsSandboxActivatedResult isSandboxActivatedResult) {
        // The first two lines are logged before the null check, so they appear even when the
        // result is null and the check throws.
        timber.log.Timber.d("HUAWEISUBS ----------------------------------");
        timber.log.Timber.d("HUAWEISUBS IsSandboxActivatedResult");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isSandboxActivatedResult, "it");
        // Each value is wrapped in quotes, so an empty string shows as ''.
        timber.log.Timber.d("HUAWEISUBS returnCode '" + isSandboxActivatedResult.getReturnCode() + "'");
        timber.log.Timber.d("HUAWEISUBS errMsg '" + isSandboxActivatedResult.getErrMsg() + "'");
        timber.log.Timber.d("HUAWEISUBS isSandboxApk '" + isSandboxActivatedResult.getIsSandboxApk() + "'");
        timber.log.Timber.d("HUAWEISUBS isSandboxUser '" + isSandboxActivatedResult.getIsSandboxUser() + "'");
        timber.log.Timber.d("HUAWEISUBS versionFrMarket '" + isSandboxActivatedResult.getVersionFrMarket() + "'");
        timber.log.Timber.d("HUAWEISUBS versionInApk '" + isSandboxActivatedResult.getVersionInApk() + "'");
        timber.log.Timber.d("HUAWEISUBS ----------------------------------");
        kotlin.coroutines.Continuation continuation = this.continuation;
        kotlin.Result.Companion resultCompanion = kotlin.Result.Companion;
        // Passing the raw result resumes the coroutine successfully; checkSandboxActivated then
        // returns it directly or resumes its caller with it.
        continuation.resumeWith(isSandboxActivatedResult);
    }
}
