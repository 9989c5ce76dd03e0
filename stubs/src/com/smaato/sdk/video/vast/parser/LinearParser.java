// Stand-in for the Smaato SDK (not served): the Linear element parser's error handling.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class LinearParser {
    private LinearParser() {
    }

    public static void recordError(List errors, Exception e) {
        VastParserErrors.record(errors, "Linear", e);
    }
}
