/*
 * Assigns a PrivacyPolicyManager to a PrivacyPolicyActivity's privacyPolicyRepository field, with
 * no null check.
 */
package com.privelio.itranslate.app.privacypolicy;

public final class PrivacyPolicyInjector {

    public static void injectPrivacyPolicy(PrivacyPolicyActivity activity, PrivacyPolicyManager privacyPolicyManager) {
        activity.privacyPolicyRepository = privacyPolicyManager;
    }
}
