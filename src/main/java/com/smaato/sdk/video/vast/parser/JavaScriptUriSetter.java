/*
 * Consumer that writes each received string to the captured JavaScriptResource.Builder through
 * setUri.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.JavaScriptResource;

public final class JavaScriptUriSetter implements Consumer<String> {

    public final JavaScriptResource.Builder builder;

    public JavaScriptUriSetter(JavaScriptResource.Builder builder) {
        this.builder = builder;
    }

    /**
     * The URI string is not parsed or checked before it reaches the builder.
     */
    @Override
    public final void accept(String uri) {
        builder.setUri(uri);
    }
}
