/*
 * Consumer that writes each received string to the captured Tracking.Builder through setOffset.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;

public final class TrackingOffsetSetter implements Consumer<String> {

    public final Tracking.Builder builder;

    public TrackingOffsetSetter(Tracking.Builder builder) {
        this.builder = builder;
    }

    /**
     * The offset stays a string here; no parsing happens before the builder gets it.
     */
    @Override
    public final void accept(String offset) {
        builder.setOffset(offset);
    }
}
