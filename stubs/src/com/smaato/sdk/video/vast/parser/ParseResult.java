// Stand-in for the Smaato SDK (not served): the value parsed from one VAST element, with the errors met.
package com.smaato.sdk.video.vast.parser;

import java.util.Collections;
import java.util.List;

public final class ParseResult<T> {
    public final T value;
    public final List<ParseError> errors;

    public ParseResult(T value, List<ParseError> errors) {
        this.value = value;
        this.errors = errors == null ? Collections.emptyList() : errors;
    }
}
