/*
 * Consumer that writes each received string to the captured VastBeacon.Builder through setId.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;

public final class VastBeaconIdSetter implements Consumer<String> {

    public final VastBeacon.Builder builder;

    public VastBeaconIdSetter(VastBeacon.Builder builder) {
        this.builder = builder;
    }

    /**
     * The id string reaches the builder unchanged, with no null check here.
     */
    @Override
    public final void accept(String id) {
        builder.setId(id);
    }
}
