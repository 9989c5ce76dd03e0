/*
 * Single static setter that puts a PrivacyPolicyRepository into a PrivacyPolicyActivity's field,
 * replacing any earlier value without a null check.
 */
package com.privelio.itranslate.app.privacypolicy;

import dagger.MembersInjector;

public abstract class PrivacyPolicyActivityMembersInjector implements MembersInjector<PrivacyPolicyActivity> {
  public static void injectPrivacyPolicyRepository(PrivacyPolicyActivity instance,
      PrivacyPolicyRepository privacyPolicyRepository) {
    instance.privacyPolicyRepository = privacyPolicyRepository;
  }
}
