/*
 * Value holder for a main translation: the constructor copies the "text" and "transliteration"
 * entries of a JSON object via JsonUtils.getStringOrNull, and the getters only read them back.
 */
package com.privelio.itranslate.app.model;

import com.privelio.itranslate.app.utils.JsonUtils;

import org.json.JSONObject;

public class MainTranslation {
    private String mText;
    private String mTransliteration;

    public MainTranslation(JSONObject object) {
        this.mText = JsonUtils.getStringOrNull(object, "text");
        this.mTransliteration = JsonUtils.getStringOrNull(object, "transliteration");
    }

    public String getText() {
        return this.mText;
    }

    public String getTransliteration() {
        return this.mTransliteration;
    }
}
