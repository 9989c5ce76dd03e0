/*
 * Consumer that passes each string it receives, with the captured target map, to
 * InterstitialCsmAdLoader.addMapEntry.
 */
package com.smaato.sdk.interstitial.model.csm;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.Map;

public final class MapEntryAdder implements Consumer<String> {

    /**
     * Raw Map, so the compiler does not check key and value types here.
     */
    public final Map targetMap;

    public MapEntryAdder(Map targetMap) {
        this.targetMap = targetMap;
    }

    @Override
    public final void accept(final String entryDelimitedByComma) {
        InterstitialCsmAdLoader.addMapEntry(targetMap, entryDelimitedByComma);
    }
}
