/*
 * Writes an OkHttp request's body into an in-memory okio buffer and reads it back as UTF-8 text.
 */
package com.cynolor.foundationkit.extensions;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public final class ResponseBodyExtensionsKt {
    public static final String getBodyAsString(Request request) throws IOException {
        Buffer buffer = new Buffer();
        RequestBody body = request.body();
        // A request without a body yields an empty string.
        if (body != null) {
            body.writeTo(buffer);
        }
        return buffer.readUtf8();
    }

}
