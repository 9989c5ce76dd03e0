/*
 * Consumer of exceptions that passes each one, with the captured errors list, to
 * InLineParser.recordError.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class InLineErrorRecorder implements Consumer<Exception> {

    public final List errors;

    public InLineErrorRecorder(List errors) {
        this.errors = errors;
    }

    @Override
    public final void accept(Exception e) {
        InLineParser.recordError(errors, e);
    }
}
