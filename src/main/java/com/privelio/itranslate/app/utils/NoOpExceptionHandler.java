/*
 * A Kotlin one-argument function object that takes an exception, does nothing with it and returns
 * Unit. TranslationManager passes the shared INSTANCE as the error callback when the offline
 * translator prepares a dialect pair.
 */
package com.privelio.itranslate.app.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpExceptionHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public static final NoOpExceptionHandler INSTANCE = new NoOpExceptionHandler();

    NoOpExceptionHandler() {
        // The arity of 1 matches the single Exception argument of invoke.
        super(1);
    }

    /** Failures while preparing the offline translator are ignored. */
    public final void handleError(Exception exc) {
    }

    @Override
    public Unit invoke(Exception exc) {
        handleError(exc);
        return Unit.INSTANCE;
    }
}
