/*
 * Consumer of exceptions that passes each one, with the captured errors list, to
 * TrackingParser.recordError.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class TrackingErrorRecorder implements Consumer<Exception> {

    public final List errors;

    public TrackingErrorRecorder(List errors) {
        this.errors = errors;
    }

    @Override
    public final void accept(Exception e) {
        TrackingParser.recordError(errors, e);
    }
}
