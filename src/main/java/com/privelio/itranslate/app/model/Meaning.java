/*
 * Represents one meaning of a translated word: a word class, a context string and a list of
 * entries, each pairing text with an optional abbreviation, built either from a
 * TextTranslation.Meaning2 or from a JSON object. Neither constructor throws; a failed step leaves
 * mEntries null, logged through TimberLogger on the Meaning2 path and dropped silently on the JSON
 * path.
 */
package com.privelio.itranslate.app.model;

import com.cynolor.translationkit.translation.TextTranslation;
import com.privelio.itranslate.app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.itranslate.TimberLogger;

public class Meaning {
    private String mContext;
    private ArrayList<MeaningEntry> mEntries;
    private String mMeaningClass = "";

    public Meaning(TextTranslation.Meaning2 meaning) {
        // When getWordClass() is null, or reading from it throws, mMeaningClass keeps its ""
        // default; the JSON constructor instead overwrites that default unconditionally.
        if (meaning.getWordClass() != null) {
            try {
                this.mMeaningClass = meaning.getWordClass().getWordClass();
            }
            catch (Exception exception) {
                TimberLogger.logError(exception);
            }
        }
        this.mContext = meaning.getContext();
        try {
            // The list is filled locally and stored only after the loop finishes, so a throw
            // mid-loop leaves mEntries null, never partly filled.
            ArrayList<MeaningEntry> arrayList = new ArrayList<MeaningEntry>();
            for (TextTranslation translation : meaning.getEntries()) {
                String text = translation.getText();
                // abbreviation is the first letter of the gender, if any
                String abbr = translation.getGender() != null
                        ? "" + translation.getGender().toString().toLowerCase().charAt(0) : null;
                // For a gender whose toString() is "MASCULINE" the entry gets abbr "m"; with no
                // gender, abbr is null.
                arrayList.add(new MeaningEntry(text, abbr));
            }
            this.mEntries = arrayList;
        }
        catch (Exception exception) {
            TimberLogger.logError(exception);
        }
    }

    public Meaning(JSONObject object) {
        this.mMeaningClass = JsonUtils.getStringOrNull(object, "class");
        this.mContext = JsonUtils.getStringOrNull(object, "context");
        try {
            // getJSONArray throws if "entries" is missing or not an array; class and context are
            // already set by then, but mEntries stays null.
            JSONArray jsonArray = object.getJSONArray("entries");
            ArrayList<MeaningEntry> arrayList = new ArrayList<MeaningEntry>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject entryObject = jsonArray.getJSONObject(i);
                arrayList.add(new MeaningEntry(entryObject));
            }
            this.mEntries = arrayList;
        }
        catch (Exception exception) {
            return;
        }
    }

    public String getContext() {
        return this.mContext;
    }

    public ArrayList<MeaningEntry> getEntries() {
        return this.mEntries;
    }

    public String getMeaningClass() {
        return this.mMeaningClass;
    }

    public static class MeaningEntry {
        private String mAbbr;
        private String mText;

        public MeaningEntry(String text, String abbr) {
            this.mText = text;
            this.mAbbr = abbr;
        }

        public MeaningEntry(JSONObject object) {
            this.mText = JsonUtils.getStringOrNull(object, "text");
            this.mAbbr = JsonUtils.getStringOrNull(object, "abbr");
        }

        public String getAbbr() {
            return this.mAbbr;
        }

        public String getText() {
            return this.mText;
        }
    }
}
