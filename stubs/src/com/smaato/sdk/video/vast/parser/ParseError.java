// Stand-in for the Smaato SDK (not served): an error met while parsing VAST.
package com.smaato.sdk.video.vast.parser;

public final class ParseError {
    public final String element;
    public final Exception exception;

    public ParseError(String element, Exception exception) {
        this.element = element;
        this.exception = exception;
    }
}
