/*
 * Adapts an error callback for loginWithFacebook: the received Exception is converted through
 * kotlin.Intrinsics.areEqual and p.a, then passed to the captured onCompletion.
 */
package com.cynolor.subscriptionkit.authentication;

import kotlin.c0.c.l_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.c0.d.r;
import kotlin.p;
import kotlin.w;

import org.jetbrains.annotations.NotNull;

final class FacebookErrorCallback extends r implements l_2 {

    final l_2 callback;

    FacebookErrorCallback(l_2 callback) {
        super(1);
        this.callback = callback;
    }

    public final void handleError(@NotNull Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
        l_2 target = callback;
        p.a resultCompanion = p.b;
        Object e = kotlin.Intrinsics.areEqual(it);
        p.b(e);
        target.h(p.a(e));
    }

    @Override
    public Object h(Object value) {
        // The value is cast to Exception, so any other type throws ClassCastException here.
        this.handleError((Exception) value);
        return w.a;
    }
}
