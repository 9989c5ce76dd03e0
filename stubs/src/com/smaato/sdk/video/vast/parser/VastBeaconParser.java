// Stand-in for the Smaato SDK (not served): the beacon element parser's error handling.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public class VastBeaconParser {

    public static void recordError(VastBeaconParser parser, List errors, Exception e) {
        VastParserErrors.record(errors, "VastBeacon", e);
    }
}
