/*
 * A singleton one-argument function that logs a failure's string form at error level under the tag
 * "InAppBrowser". It serves as the error callback of the website translation batch.
 */
package com.cynolor.websitetranslationkit;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ErrorLogger extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    public final void log(Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Log.e("InAppBrowser", String.valueOf(it));
    }

    @Override
    public Unit invoke(Object exc) {
        // Because of this cast, an argument that is not an Exception fails with
        // ClassCastException.
        log((Exception) exc);
        return Unit.INSTANCE;
    }
}
