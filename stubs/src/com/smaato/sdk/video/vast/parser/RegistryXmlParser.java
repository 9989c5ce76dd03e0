// Stand-in for the Smaato SDK (not served): the XML parser that hands nested elements to their parsers.
package com.smaato.sdk.video.vast.parser;

public class RegistryXmlParser {
}
