/*
 * Non-null consumer that passes each ParseResult, with the captured Wrapper.Builder and errors
 * list, to WrapperParser.handleParseResult.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class WrapperResultHandler implements NonNullConsumer<ParseResult> {

    public final Wrapper.Builder builder;

    public final List errors;

    /**
     * Builder and list are held by reference, so whatever handleParseResult does to them is seen
     * by whoever passed them in.
     */
    public WrapperResultHandler(Wrapper.Builder builder, List errors) {
        this.builder = builder;
        this.errors = errors;
    }

    @Override
    public final void accept(ParseResult adTagUriParseResult) {
        WrapperParser.handleParseResult(builder, errors, adTagUriParseResult);
    }
}
