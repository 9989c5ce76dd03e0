/*
 * Maps each HtmlTextExtractor.DisplayMode ordinal to a small case number for switch statements:
 * text is 1, block 2, inlineContent 3 and inlineAndBlock 4.
 */
package com.cynolor.websitetranslationkit;

public final class DisplayModeIndexMap {
    /**
     * The array is sized to the number of DisplayMode constants, and any constant not assigned
     * below keeps the default of 0.
     */
    public static final int[] $SwitchMap$com$itranslate$websitetranslationkit$HtmlTextExtractor$DisplayMode = new int[HtmlTextExtractor.DisplayMode.values().length];

    static {
        $SwitchMap$com$itranslate$websitetranslationkit$HtmlTextExtractor$DisplayMode[HtmlTextExtractor.DisplayMode.text.ordinal()] = 1;
        $SwitchMap$com$itranslate$websitetranslationkit$HtmlTextExtractor$DisplayMode[HtmlTextExtractor.DisplayMode.block.ordinal()] = 2;
        $SwitchMap$com$itranslate$websitetranslationkit$HtmlTextExtractor$DisplayMode[HtmlTextExtractor.DisplayMode.inlineContent.ordinal()] = 3;
        $SwitchMap$com$itranslate$websitetranslationkit$HtmlTextExtractor$DisplayMode[HtmlTextExtractor.DisplayMode.inlineAndBlock.ordinal()] = 4;
    }
}
