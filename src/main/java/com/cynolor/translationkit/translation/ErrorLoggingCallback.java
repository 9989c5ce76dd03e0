/*
 * Provides one shared callback that takes an exception and passes it to n.a.b.e.
 * TranslationRatingApiClient uses it as the failure handler when it submits a rating.
 */
package com.cynolor.translationkit.translation;

final class ErrorLoggingCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
    public static final ErrorLoggingCallback INSTANCE = new ErrorLoggingCallback();

    ErrorLoggingCallback() {
        super(1);
    }

    public final void logError(Exception exception) {
        kotlin.c0.d.q.e(exception, "it");
        n.a.b.e(exception);
    }

    @Override
    public Object h(Object obj) {
        logError((Exception) obj);
        return kotlin.w.a;
    }
}
