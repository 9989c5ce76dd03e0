/*
 * Immutable pair of an FAQ question title and its answer text, set once through the constructor.
 */
package com.privelio.itranslate.app.model;

public class FAQuestion {

    private String mTitle;
    private String mAnswer;

    public FAQuestion(String title, String answer) {
        mTitle = title;
        mAnswer = answer;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAnswer() {
        return mAnswer;
    }
}
