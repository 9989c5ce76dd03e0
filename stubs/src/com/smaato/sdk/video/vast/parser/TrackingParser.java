// Stand-in for the Smaato SDK (not served): the Tracking element parser's error handling.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class TrackingParser {
    private TrackingParser() {
    }

    public static void recordError(List errors, Exception e) {
        VastParserErrors.record(errors, "Tracking", e);
    }

    /** A tracking event name, trimmed; an empty one is no event (null). */
    public static Object parseValue(String input) {
        String value = input == null ? "" : input.trim();
        return value.isEmpty() ? null : value;
    }
}
