package com.privelio.itranslate.app.settings;

/**
 * Screen actions. Only showToast takes data: the message to display.
 */
public interface SettingsView {
  void openFeedback();

  void openPaywall();

  void openPrivacyPolicy();

  void openTtsSettings();

  void refresh();

  void showLoading();

  void showOfflineTranslation();

  void showRatingPrompt();

  void showRestoring();

  void showToast(String message);

  void showUpdateBadge();
}
