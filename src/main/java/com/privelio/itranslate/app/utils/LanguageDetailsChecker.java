/*
 * Singleton broadcast receiver that collects the list of supported speech-recognition languages
 * from a result broadcast. Once the list arrives it marks the languages as loaded and notifies
 * every registered callback. isASRSupported then checks language keys against that list.
 */
package com.privelio.itranslate.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

public class LanguageDetailsChecker extends BroadcastReceiver {

    // Singleton
    private static LanguageDetailsChecker instance = null;

    private ArrayList<LanguageDetailsCheckerCallback> mCallbacks = new ArrayList<LanguageDetailsCheckerCallback>();

    public interface LanguageDetailsCheckerCallback {
        void onLanguageInfoAvailable();
    }

    private boolean mLanguagesLoaded;
    private ArrayList<String> mSupportedLanguages = new ArrayList<String>();

    public static LanguageDetailsChecker getInstance() {
        if (instance == null) {
            instance = new LanguageDetailsChecker();
        }
        return instance;
    }

    private LanguageDetailsChecker() {

    }

    public boolean isLanguagesLoaded() {
        return mLanguagesLoaded;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle results = getResultExtras(true);
        // getResultExtras(true) returns an empty Bundle rather than null, so a missing list keeps
        // the previous (initially empty) list, but the data still counts as loaded.
        if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
            mSupportedLanguages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
        }
        mLanguagesLoaded = true;
        for (LanguageDetailsCheckerCallback cb : mCallbacks) {
            cb.onLanguageInfoAvailable();
        }
    }

    /**
     * An exact match is supported. Otherwise the first two characters are compared, so "en-GB" is
     * supported when only "en-US" is listed. Keys need at least two characters, or substring
     * throws.
     */
    public Boolean isASRSupported(String languageKey) {
        if (!mSupportedLanguages.contains(languageKey)) {
            String firstLanguage = languageKey.substring(0, 2);
            for (String supportedLanguageKey : mSupportedLanguages) {
                String firstLang = supportedLanguageKey.substring(0, 2);
                if (firstLang.equals(firstLanguage)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null callbacks are ignored; the same callback can be added more than once and would then be
     * notified once per registration.
     */
    public void addCallback(LanguageDetailsCheckerCallback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(LanguageDetailsCheckerCallback callback) {
        if (callback != null && mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

}
