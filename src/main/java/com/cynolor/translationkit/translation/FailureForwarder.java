/*
 * Adapts an onFailure callback given at construction: each exception it receives is passed on to
 * that callback unchanged. CachedTranslator uses it to route service failures during multipart
 * translation.
 */
package com.cynolor.translationkit.translation;

final class FailureForwarder extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
    final kotlin.c0.c.l_2 onFailure;

    FailureForwarder(kotlin.c0.c.l_2 onFailure) {
        super(1);
        this.onFailure = onFailure;
    }

    public final void forwardFailure(Exception exception) {
        kotlin.c0.d.q.e(exception, "it");
        this.onFailure.h(exception);
    }

    @Override
    public Object h(Object obj) {
        forwardFailure((Exception) obj);
        return kotlin.w.a;
    }
}
