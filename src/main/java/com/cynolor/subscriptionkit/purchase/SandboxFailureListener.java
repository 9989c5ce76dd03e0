package com.cynolor.subscriptionkit.purchase;

/**
 * Hands any task exception to the waiting caller as a failure instead of letting it escape the
 * callback.
 */
final class SandboxFailureListener implements g.e.g.a.d {

    final kotlin.a0.d continuation;

    SandboxFailureListener(kotlin.a0.d continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exc) {
        kotlin.a0.d continuation = this.continuation;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exc, "e");
        kotlin.p.a resultCompanion = kotlin.p.b;
        Object failure = kotlin.q.a(exc);
        kotlin.p.b(failure);
        continuation.e(failure);
    }
}
