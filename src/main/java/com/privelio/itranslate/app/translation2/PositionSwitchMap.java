/*
 * Gives each Translation.Position a fixed case number, SOURCE 1 and TARGET 2, indexed by ordinal,
 * so switches can branch on an int.
 */
package com.privelio.itranslate.app.translation2;

import com.cynolor.translationkit.translation.Translation;

/**
 * Ordinal lookup table used by switches over {@link Translation.Position}.
 */
public final class PositionSwitchMap {
    /**
     * The array is sized to the enum's value count, so every ordinal is a valid index, and any
     * position not set below reads as 0.
     */
    public static final int[] $SwitchMap$com$itranslate$translationkit$translation$Translation$Position = new int[Translation.Position.values().length];

    static {
        $SwitchMap$com$itranslate$translationkit$translation$Translation$Position[Translation.Position.SOURCE.ordinal()] = 1;
        $SwitchMap$com$itranslate$translationkit$translation$Translation$Position[Translation.Position.TARGET.ordinal()] = 2;
    }
}
