/*
 * Receives translated text, loading progress, received markup and failures.
 */
package com.cynolor.websitetranslationkit;

public interface TranslationCallback {
    void onTextTranslated(String translation);

    void onLoadingProgress(int progress);

    void onMarkupReceived(String markup);

    void onFailure(Exception exception);
}
