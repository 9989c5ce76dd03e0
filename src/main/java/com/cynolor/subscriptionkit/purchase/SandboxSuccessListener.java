package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.IsSandboxActivatedResult;

/**
 * Logs each sandbox field for diagnosis. The result itself is passed on unchanged, whether or not
 * sandbox is active.
 */
final class SandboxSuccessListener<TResult> implements g.e.g.a.e_2<IsSandboxActivatedResult> {

    final kotlin.a0.d continuation;

    SandboxSuccessListener(kotlin.a0.d continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(IsSandboxActivatedResult isSandboxActivatedResult) {
        // The divider lines mark where this block begins and ends in the log.
        n.a.b.a("HUAWEISUBS ----------------------------------");
        n.a.b.a("HUAWEISUBS IsSandboxActivatedResult");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isSandboxActivatedResult, "it");
        n.a.b.a("HUAWEISUBS returnCode '" + isSandboxActivatedResult.getReturnCode() + "'");
        n.a.b.a("HUAWEISUBS errMsg '" + isSandboxActivatedResult.getErrMsg() + "'");
        n.a.b.a("HUAWEISUBS isSandboxApk '" + isSandboxActivatedResult.getIsSandboxApk() + "'");
        n.a.b.a("HUAWEISUBS isSandboxUser '" + isSandboxActivatedResult.getIsSandboxUser() + "'");
        n.a.b.a("HUAWEISUBS versionFrMarket '" + isSandboxActivatedResult.getVersionFrMarket() + "'");
        n.a.b.a("HUAWEISUBS versionInApk '" + isSandboxActivatedResult.getVersionInApk() + "'");
        n.a.b.a("HUAWEISUBS ----------------------------------");
        kotlin.a0.d continuation = this.continuation;
        kotlin.p.a resultCompanion = kotlin.p.b;
        kotlin.p.b(isSandboxActivatedResult);
        continuation.e(isSandboxActivatedResult);
    }
}
