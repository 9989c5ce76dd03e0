/*
 * Consumer that writes each received string to the captured Linear.Builder through setDuration.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Linear;

public final class LinearDurationSetter implements Consumer<String> {

    public final Linear.Builder builder;

    public LinearDurationSetter(Linear.Builder builder) {
        this.builder = builder;
    }

    /**
     * The duration stays a string here; no parsing happens before the builder gets it.
     */
    @Override
    public final void accept(String duration) {
        builder.setDuration(duration);
    }
}
