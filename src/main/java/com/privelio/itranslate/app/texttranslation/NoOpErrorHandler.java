/*
 * Shared failure callback for translations that takes an exception, checks that it is non-null and
 * does nothing else.
 */
package com.privelio.itranslate.app.texttranslation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Failure callback that does nothing; the base view model already reports the error.
 */
final class NoOpErrorHandler extends Lambda implements Function1<Exception, Unit> {
    /**
     * Built once in the static initializer and reused at every call site; the class holds no
     * state.
     */
    public static final NoOpErrorHandler instance;

    @Override
    public Unit invoke(Exception exception) {
        this.onFailure(exception);
        return Unit.INSTANCE;
    }

    public final void onFailure(Exception it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    NoOpErrorHandler() {
        super(1);
    }

    static {
        NoOpErrorHandler handler = new NoOpErrorHandler();
        instance = handler;
    }
}
