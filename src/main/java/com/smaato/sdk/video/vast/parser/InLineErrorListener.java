/*
 * Consumer of exceptions that passes each one, with the captured errors list, to
 * InLineParser.handleError.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class InLineErrorListener implements Consumer<Exception> {

    public final List errors;

    public InLineErrorListener(List errors) {
        this.errors = errors;
    }

    @Override
    public final void accept(Exception e) {
        InLineParser.handleError(errors, e);
    }
}
