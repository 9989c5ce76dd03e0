/*
 * Consumer of strings that forwards each one, with the captured parser, Creative.Builder and
 * creatives list, to CreativeParser.handleTagName.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Creative;

import java.util.List;

public final class CreativeStringHandler implements Consumer<String> {

    public final RegistryXmlParser parser;

    public final Creative.Builder builder;

    public final List creatives;

    /**
     * All three are final references, passed unchanged to every accept call, so the list and
     * builder are shared with whoever created this handler.
     */
    public CreativeStringHandler(RegistryXmlParser parser,
                                 Creative.Builder builder,
                                 List creatives) {
        this.parser = parser;
        this.builder = builder;
        this.creatives = creatives;
    }

    @Override
    public final void accept(String name) {
        CreativeParser.handleTagName(parser, builder, creatives, name);
    }
}
