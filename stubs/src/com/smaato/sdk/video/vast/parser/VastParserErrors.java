// Stand-in for the Smaato SDK (not served): how the element parsers keep errors: each is added to
// the shared list under the element it was met in; a nested result adds its errors and its value.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

final class VastParserErrors {
    private VastParserErrors() {
    }

    @SuppressWarnings("unchecked")
    static void record(List errors, String element, Exception e) {
        errors.add(new ParseError(element, e));
    }

    @SuppressWarnings("unchecked")
    static void addResult(List errors, List values, ParseResult result) {
        errors.addAll(result.errors);
        if (result.value != null && values != null) {
            values.add(result.value);
        }
    }
}
