/*
 * Holds an FAQ section title together with its list of questions; the getter returns the same list
 * passed in.
 */
package com.privelio.itranslate.app.model;

import java.util.ArrayList;

public class FAQSection {

    private String mTitle;
    private ArrayList<FAQuestion> mQuestions;

    public FAQSection(String title, ArrayList<FAQuestion> questions) {
        mTitle = title;
        mQuestions = questions;
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList<FAQuestion> getQuestions() {
        return mQuestions;
    }
}
