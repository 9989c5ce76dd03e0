// Stand-in for the Smaato SDK (not served): the Wrapper element parser's error handling.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class WrapperParser {
    private WrapperParser() {
    }

    public static void recordError(List errors, Exception e) {
        VastParserErrors.record(errors, "Wrapper", e);
    }

    public static void handleParseResult(com.smaato.sdk.video.vast.model.Wrapper.Builder builder, List errors,
                                         ParseResult result) {
        errors.addAll(result.errors);
        if (result.value instanceof com.smaato.sdk.video.vast.model.VastBeacon) {
            builder.setAdTagUri((com.smaato.sdk.video.vast.model.VastBeacon) result.value);
        }
    }
}
