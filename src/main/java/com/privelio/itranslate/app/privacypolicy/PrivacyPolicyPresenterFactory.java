/*
 * Dagger factory that produces a PrivacyPolicyRepository from a UserSettings supplier. create only
 * wraps the supplier, and get pulls a UserSettings from it and hands that to newInstance.
 */
package com.privelio.itranslate.app.privacypolicy;

import com.privelio.itranslate.app.UserSettings;

import dagger.internal.Factory;

public final class PrivacyPolicyPresenterFactory implements Factory<PrivacyPolicyRepository> {
  private final Factory<UserSettings> appProvider;

  public PrivacyPolicyPresenterFactory(Factory<UserSettings> appProvider) {
    this.appProvider = appProvider;
  }

  public static PrivacyPolicyPresenterFactory create(Factory<UserSettings> appProvider) {
    return new PrivacyPolicyPresenterFactory(appProvider);
  }

  public static PrivacyPolicyRepository newInstance(UserSettings app) {
    return new PrivacyPolicyRepository(app);
  }

  @Override
  public PrivacyPolicyRepository get() {
    // Each call constructs a new repository with whatever UserSettings the supplier returns at
    // that moment.
    return newInstance(appProvider.get());
  }
}
