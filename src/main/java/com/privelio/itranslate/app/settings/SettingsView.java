package com.privelio.itranslate.app.settings;

/**
 * Screen actions the settings layout's rows and social links call. Only openUrl takes data: the
 * address to open.
 */
public interface SettingsView {
  void openProFromSettings();

  void openAdvancedPreferences();

  void openOfflinePacks();

  void restoreSubscription();

  void shareApp();

  void sendFeatureSupportEmail();

  void openPrivacySettings();

  void showLegalLinks();

  void openLicenses();

  void openProUpgrade();

  void openUrl(String url);
}
