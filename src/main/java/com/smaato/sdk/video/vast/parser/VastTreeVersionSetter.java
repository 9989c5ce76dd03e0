/*
 * Consumer that writes each received string to the captured VastTree.Builder through setVersion.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastTree;

public final class VastTreeVersionSetter implements Consumer<String> {

    public final VastTree.Builder builder;

    public VastTreeVersionSetter(VastTree.Builder builder) {
        this.builder = builder;
    }

    /**
     * The version string reaches the builder unchanged, with no check here.
     */
    @Override
    public final void accept(String version) {
        builder.setVersion(version);
    }
}
