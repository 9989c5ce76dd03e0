/*
 * Non-null consumer that forwards each ParseResult, with the captured errors and companions lists,
 * to CompanionParser.handleParseResult.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.List;

public final class CompanionResultHandler implements NonNullConsumer<ParseResult> {

    public final List errors;

    public final List companions;

    /**
     * Lists are kept by reference, so changes made through them reach the caller's lists.
     */
    public CompanionResultHandler(List errors, List companions) {
        this.errors = errors;
        this.companions = companions;
    }

    @Override
    public final void accept(ParseResult data) {
        CompanionParser.handleParseResult(errors, companions, data);
    }
}
