/*
 * Declares ten void callbacks for settings actions; only onLanguageSelected takes an argument, a
 * language key string.
 */
package com.privelio.itranslate.app.settings;

/**
 * Settings actions.
 */
public interface SettingsActions {

    void onAccountClick();
    void onSubscriptionClick();
    void onRestorePurchase();
    void onDeleteAccountClick();
    void onTermsClick();
    void onPrivacyClick();
    void onRateClick();
    void onContactClick();
    void onShareClick();
    void onLanguageSelected(String languageKey);
}
