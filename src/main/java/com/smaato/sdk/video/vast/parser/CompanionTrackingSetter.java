/*
 * Consumer that sets each received list as the tracking events of the captured Companion.Builder.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

import java.util.List;

/**
 * Raw List, so element types are not checked on the way to setTrackingEvents.
 */
public final class CompanionTrackingSetter implements Consumer<List> {

    public final Companion.Builder builder;

    public CompanionTrackingSetter(Companion.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void accept(List trackingEvents) {
        builder.setTrackingEvents(trackingEvents);
    }
}
