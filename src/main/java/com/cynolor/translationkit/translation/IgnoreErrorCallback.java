/*
 * Provides one shared callback that accepts an exception and discards it. TextTranslator passes it
 * as the error callback of saveTranslation, so whatever that call reports is dropped.
 */
package com.cynolor.translationkit.translation;

final class IgnoreErrorCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    IgnoreErrorCallback() {
        super(1);
    }

    public final void ignoreError(Exception exception) {
        kotlin.c0.d.q.e(exception, "it");
    }

    @Override
    public Object h(Object obj) {
        ignoreError((Exception) obj);
        return kotlin.w.a;
    }
}
