/*
 * Provides a lookup table indexed by a TextTranslation.Gender constant's ordinal, mapping NEUTER
 * to 1, FEMALE to 2, MALE to 3 and OTHER to 4. The array has one slot per Gender value, and any
 * constant not assigned here keeps 0.
 */
package com.cynolor.translationkit.translation;

public final class GenderOrdinals {
    public static final int[] $SwitchMap$com$itranslate$translationkit$translation$TextTranslation$Gender = new int[TextTranslation.Gender.values().length];

    static {
        $SwitchMap$com$itranslate$translationkit$translation$TextTranslation$Gender[TextTranslation.Gender.NEUTER.ordinal()] = 1;
        $SwitchMap$com$itranslate$translationkit$translation$TextTranslation$Gender[TextTranslation.Gender.FEMALE.ordinal()] = 2;
        $SwitchMap$com$itranslate$translationkit$translation$TextTranslation$Gender[TextTranslation.Gender.MALE.ordinal()] = 3;
        $SwitchMap$com$itranslate$translationkit$translation$TextTranslation$Gender[TextTranslation.Gender.OTHER.ordinal()] = 4;
    }
}
