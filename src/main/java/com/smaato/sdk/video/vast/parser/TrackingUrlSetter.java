/*
 * Consumer that writes each received string to the captured Tracking.Builder through setUrl.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;

public final class TrackingUrlSetter implements Consumer<String> {

    public final Tracking.Builder builder;

    public TrackingUrlSetter(Tracking.Builder builder) {
        this.builder = builder;
    }

    /**
     * The URL string is not checked before it reaches the builder.
     */
    @Override
    public final void accept(String url) {
        builder.setUrl(url);
    }
}
