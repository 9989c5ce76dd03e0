package com.privelio.itranslate.app.privacypolicy;

import dagger.a;

/**
 * Gives PrivacyPolicyActivity the repository type built by PrivacyPolicyPresenterFactory.
 */
public abstract class PrivacyPolicyActivityMembersInjector implements a {
  public static void injectPrivacyPolicyRepository(PrivacyPolicyActivity instance,
      PrivacyPolicyRepository privacyPolicyRepository) {
    instance.privacyPolicyRepository = privacyPolicyRepository;
  }
}
