/*
 * Consumer of exceptions that hands each one, along with the captured errors list, to
 * CompanionParser.recordError.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class CompanionErrorRecorder implements Consumer<Exception> {

    /**
     * The list is held by reference as the caller passed it.
     */
    public final List errors;

    public CompanionErrorRecorder(List errors) {
        this.errors = errors;
    }

    @Override
    public final void accept(Exception e) {
        CompanionParser.recordError(errors, e);
    }
}
