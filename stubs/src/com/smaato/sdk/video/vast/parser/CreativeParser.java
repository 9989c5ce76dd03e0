// Stand-in for the Smaato SDK (not served): the Creative element parser. The SDK's element registry is
// not here, so nested elements of a creative are not parsed and none is added.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Creative;

import java.util.List;

public final class CreativeParser {
    private CreativeParser() {
    }

    public static void handleTagName(RegistryXmlParser parser, Creative.Builder builder, List creatives, String name) {
    }
}
