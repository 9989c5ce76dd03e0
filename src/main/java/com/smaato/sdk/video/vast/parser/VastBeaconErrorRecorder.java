/*
 * Consumer of exceptions that passes each one, with the captured VastBeaconParser and errors list,
 * to the static VastBeaconParser.recordError.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class VastBeaconErrorRecorder implements Consumer<Exception> {

    public final VastBeaconParser parser;

    public final List errors;

    /**
     * Parser and list are kept by reference and passed unchanged to every accept call.
     */
    public VastBeaconErrorRecorder(VastBeaconParser parser, List errors) {
        this.parser = parser;
        this.errors = errors;
    }

    @Override
    public final void accept(Exception e) {
        VastBeaconParser.recordError(parser, errors, e);
    }
}
