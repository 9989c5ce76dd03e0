/*
 * Maps an ApiClient content type to a y value through y.f.b, appending a UTF-8 charset only for
 * JSON.
 */
package com.cynolor.foundationkit.http;

import k.y;

public final class MediaTypeKt {
    public static final y getMediaType(ApiClient.ContentType contentType) {
        switch (contentType) {
            case JSON:
                return y.f.b(contentType.getType() + "; charset=utf-8");
            default:
                return y.f.b(contentType.getType());
        }
    }
}
