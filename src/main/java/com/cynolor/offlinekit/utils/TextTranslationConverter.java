/*
 * Converts tensorkit meaning data into translationkit TextTranslation types: a MeaningEntry's
 * gender, a Meaning's word class, and a whole Meaning into a TextTranslation.Meaning holding one
 * TextTranslation per entry.
 */
package com.cynolor.offlinekit.utils;

import com.cynolor.tensorkit.Meaning;
import com.cynolor.tensorkit.MeaningEntry;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.translation.TextTranslation;

import java.util.ArrayList;

import kotlin.c0.d.q;
import kotlin.n_2;

public final class TextTranslationConverter {
    /**
     * Genders other than MALE, FEMALE and NEUTER map to null rather than failing.
     */
    public static final TextTranslation.Gender toTextTranslationGender(MeaningEntry textTranslationGender) {
        q.e(textTranslationGender, "$this$textTranslationGender");
        switch (textTranslationGender.getGender()) {
            case MALE: return TextTranslation.Gender.MALE;
            case FEMALE: return TextTranslation.Gender.FEMALE;
            case NEUTER: return TextTranslation.Gender.NEUTER;
            default: return null;
        }
    }

    public static final TextTranslation.WordClass toTextTranslationWordClass(Meaning textTranslationWordClass) {
        q.e(textTranslationWordClass, "$this$textTranslationWordClass");
        TextTranslation.WordClass wc;

        switch (textTranslationWordClass.getWordClass()) {
            case ADJECTIVE:
                wc = TextTranslation.WordClass.ADJECTIVE;
                break;
            case NOUN:
                wc = TextTranslation.WordClass.NOUN;
                break;
            case OTHER:
                wc = TextTranslation.WordClass.OTHER;
                break;
            case VERB:
                wc = TextTranslation.WordClass.VERB;
                break;
            // Any word class outside the four handled cases throws, with the unmatched value in
            // the message, so a new word class needs a case here.
            default:
                throw new n_2("textTranslationWordClass is missing implementation for " + textTranslationWordClass.getWordClass());
        }
        return wc;
    }

    public static final TextTranslation.Meaning toTextTranslationMeaning(Meaning receiver, Dialect sourceDialect) {
        q.e(receiver, "$this$toTextTranslationMeaning");
        q.e(sourceDialect, "sourceDialect");
        MeaningEntry[] entries = receiver.getEntries();
        // The list is presized to the entry count and keeps entry order; no entries give an empty
        // list.
        ArrayList<TextTranslation> arrayList = new ArrayList<>(entries.length);
        for (MeaningEntry meaningEntry : entries) {
            // Each translation carries the source dialect, the entry text and its mapped gender,
            // which may be null; the seven remaining arguments are passed as null.
            arrayList.add(new TextTranslation(sourceDialect, meaningEntry.getText(), toTextTranslationGender(meaningEntry), null, null, null, null, null, null, null));
        }
        // The word class is converted after the loop, so an unmapped word class throws only once
        // all entries have been converted.
        return new TextTranslation.Meaning(toTextTranslationWordClass(receiver), receiver.getContext(), arrayList);
    }
}
