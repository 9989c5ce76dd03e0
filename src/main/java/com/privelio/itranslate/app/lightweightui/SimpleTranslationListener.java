/*
 * Callbacks for a translation screen's user actions; only switchDialects receives the View that
 * triggered it.
 */
package com.privelio.itranslate.app.lightweightui;

import android.view.View;

public interface SimpleTranslationListener {

    void onClearClicked();

    void onTranslationChanged();

    void onMicClicked();

    void onSpeakClicked();

    void switchDialects(View view);
}
