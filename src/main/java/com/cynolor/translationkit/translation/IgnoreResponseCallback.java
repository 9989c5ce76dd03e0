/*
 * Provides one shared callback that takes a response body as bytes and ignores it.
 * TranslationRatingApiClient passes it when posting a rating, so the response content is never
 * read.
 */
package com.cynolor.translationkit.translation;

final class IgnoreResponseCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
    public static final IgnoreResponseCallback INSTANCE = new IgnoreResponseCallback();

    IgnoreResponseCallback() {
        super(1);
    }

    public final void ignoreResponse(byte[] bytes) {
        kotlin.c0.d.q.e(bytes, "it");
    }

    @Override
    public Object h(Object obj) {
        ignoreResponse((byte[]) obj);
        return kotlin.w.a;
    }
}
