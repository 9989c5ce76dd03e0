/*
 * Callbacks for a translation's single result, paired result, or error.
 */
package com.cynolor.websitetranslationkit;

public interface TranslationListener {
    void onError(Exception exc);

    void onPairResult(String str, String str2);

    void onResult(String str);
}
