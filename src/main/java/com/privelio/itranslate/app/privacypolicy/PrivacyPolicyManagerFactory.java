/*
 * Dagger factory for PrivacyPolicyManager: get() reads a UserSettings from the provider and passes
 * it to newInstance, which calls the @Inject constructor, so every get() yields a new manager.
 */
package com.privelio.itranslate.app.privacypolicy;

import javax.inject.Provider;

public final class PrivacyPolicyManagerFactory implements dagger.internal.Factory<PrivacyPolicyManager> {
    private final Provider<com.privelio.itranslate.app.UserSettings> userSettingsProvider;

    public PrivacyPolicyManagerFactory(Provider<com.privelio.itranslate.app.UserSettings> provider) {
        this.userSettingsProvider = provider;
    }

    public static PrivacyPolicyManagerFactory create(Provider<com.privelio.itranslate.app.UserSettings> provider) {
        return new PrivacyPolicyManagerFactory(provider);
    }

    /**
     * Static entry that lets generated code build a manager from a ready UserSettings without
     * creating a factory.
     */
    public static PrivacyPolicyManager newInstance(com.privelio.itranslate.app.UserSettings userSettings) {
        return new PrivacyPolicyManager(userSettings);
    }

    @Override
    public PrivacyPolicyManager get() {
        return newInstance(this.userSettingsProvider.get());
    }
}
