// Stand-in for the Smaato SDK (not served): the Companion element parser's error handling.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class CompanionParser {
    private CompanionParser() {
    }

    public static void recordError(List errors, Exception e) {
        VastParserErrors.record(errors, "Companion", e);
    }

    public static void handleError(List errors, Exception e) {
        VastParserErrors.record(errors, "Companion", e);
    }

    public static void handleParseResult(List errors, List companions, ParseResult result) {
        VastParserErrors.addResult(errors, companions, result);
    }
}
