/*
 * Provides one shared no-argument callback that does nothing. TextTranslator passes it to
 * saveTranslation.
 */
package com.cynolor.translationkit.translation;

final class NoOpCallback extends kotlin.c0.d.r implements kotlin.c0.c.a {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(0);
    }

    public final void noOp() {
    }

    @Override
    public Object b() {
        noOp();
        return kotlin.w.a;
    }
}
