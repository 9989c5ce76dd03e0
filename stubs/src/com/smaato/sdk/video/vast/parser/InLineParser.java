// Stand-in for the Smaato SDK (not served): the InLine element parser's error handling.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class InLineParser {
    private InLineParser() {
    }

    public static void recordError(List errors, Exception e) {
        VastParserErrors.record(errors, "InLine", e);
    }

    public static void handleError(List errors, Exception e) {
        VastParserErrors.record(errors, "InLine", e);
    }
}
