/*
 * Consumer that writes each received string to the captured InLine.Builder through setAdServingId.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.InLine;

public final class InLineAdServingIdSetter implements Consumer<String> {

    public final InLine.Builder builder;

    public InLineAdServingIdSetter(InLine.Builder builder) {
        this.builder = builder;
    }

    /**
     * The string reaches the builder unchanged, with no null check here.
     */
    @Override
    public final void accept(String adServingId) {
        builder.setAdServingId(adServingId);
    }
}
