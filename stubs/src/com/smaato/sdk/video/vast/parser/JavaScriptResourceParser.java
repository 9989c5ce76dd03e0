// Stand-in for the Smaato SDK (not served): the JavaScriptResource element parser's error handling.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class JavaScriptResourceParser {
    private JavaScriptResourceParser() {
    }

    public static void recordError(List errors, Exception e) {
        VastParserErrors.record(errors, "JavaScriptResource", e);
    }
}
