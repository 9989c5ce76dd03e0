/*
 * CheckedFunction that casts its input to String, so any other type throws ClassCastException, and
 * returns TrackingParser.parseValue of it.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.CheckedFunction;

public final class TrackingStringParser implements CheckedFunction {

    @Override
    public final Object apply(Object input) {
        return TrackingParser.parseValue((String) input);
    }
}
