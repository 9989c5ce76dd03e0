/*
 * Consumer of exceptions that passes each one, with the captured errors list, to
 * LinearParser.recordError.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class LinearErrorRecorder implements Consumer<Exception> {

    public final List errors;

    public LinearErrorRecorder(List errors) {
        this.errors = errors;
    }

    @Override
    public final void accept(Exception e) {
        LinearParser.recordError(errors, e);
    }
}
