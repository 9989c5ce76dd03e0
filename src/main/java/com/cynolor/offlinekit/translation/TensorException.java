/*
 * Exception that carries a required TensorError and an optional context string, and builds its
 * message only when asked: the error's own message (or the detail text when one is set), then a
 * space, then the context.
 */
package com.cynolor.offlinekit.translation;

import kotlin.jvm.internal.Intrinsics;

public final class TensorException extends Exception {
    private final String context;
    private final TensorError error;
    private String detail;

    public TensorException(TensorError error, String context) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
        this.context = context;
    }

    @Override
    public String getMessage() {
        // With no detail and a null context the space is still appended, so an error message "load
        // failed" yields "load failed " with a trailing space.
        StringBuilder sb = new StringBuilder();
        String message = this.detail;
        if (message == null) {
            message = this.error.getMessage();
        }
        sb.append(message);
        sb.append(' ');
        String suffix = this.context;
        if (suffix == null) {
            suffix = "";
        }
        sb.append(suffix);
        return sb.toString();
    }
}
