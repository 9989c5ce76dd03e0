/*
 * Consumer that passes each received Integer to setSequence on the captured Creative.Builder.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Creative;

public final class CreativeSequenceSetter implements Consumer<Integer> {

    public final Creative.Builder builder;

    public CreativeSequenceSetter(Creative.Builder builder) {
        this.builder = builder;
    }

    /**
     * No null check happens here before the value reaches the builder.
     */
    @Override
    public final void accept(Integer sequence) {
        builder.setSequence(sequence);
    }
}
