/*
 * Consumer that writes each received string to the captured Creative.Builder through setAdId.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Creative;

public final class CreativeAdIdSetter implements Consumer<String> {

    public final Creative.Builder builder;

    public CreativeAdIdSetter(Creative.Builder builder) {
        this.builder = builder;
    }

    /**
     * The string reaches the builder unchanged, with no null check here.
     */
    @Override
    public final void accept(String adId) {
        builder.setAdId(adId);
    }
}
