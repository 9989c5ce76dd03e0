/*
 * Consumer that writes each received string to the captured VastBeacon.Builder through setUri.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;

public final class VastBeaconUriSetter implements Consumer<String> {

    public final VastBeacon.Builder builder;

    public VastBeaconUriSetter(VastBeacon.Builder builder) {
        this.builder = builder;
    }

    /**
     * The URI string is not checked before it reaches the builder.
     */
    @Override
    public final void accept(String uri) {
        builder.setUri(uri);
    }
}
